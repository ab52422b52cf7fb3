/*
 * Manages the records that tie a user to a project team: team members, the user's join mappers to
 * the project, and the title/value markers on those mappers. Creating a member runs in a fixed
 * order. First a fresh marker note board is made. Then the member is stored, keyed by team and
 * user. Last, a matching join mapper is stored and handed to a caller-supplied consumer. Removal
 * does not delete rows: it sets the member's and the mapper's mapper status to remove, then
 * refreshes the project and team overviews. Most member queries filter on
 * JoinSubjectMapperStatus.useful, so removed members drop out of them. Several calls go through
 * the injected ProjectTeamMemberService rather than this.
 */
package com.braletor.work.todo.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.core.exception.BadDataException;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.generic.define.OptionalSetString;
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.generic.define.SetString;
import com.braletor.framework.util.log.Event5WBuilder;
import com.braletor.work.todo.dao.site.ProjectTeamMemberDao;
import com.braletor.work.todo.dao.site.ProjectUserJoinMapperDao;
import com.braletor.work.todo.dao.site.ProjectUserJoinMapperMarkerDao;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperDbto;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperMarkerDbto;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.model.status.join.JoinSubjectMapperStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;
import com.braletor.work.todo.service.MarkerSubjectNoteService;
import com.braletor.work.todo.service.ProjectService;
import com.braletor.work.todo.service.ProjectTeamMemberInviteService;
import com.braletor.work.todo.service.ProjectTeamMemberService;
import com.braletor.work.todo.service.ProjectTeamService;
import com.braletor.work.todo.service.ProjectUserService;
import com.braletor.work.todo.service.UserService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class ProjectTeamMemberServiceImpl implements ProjectTeamMemberService {

    private static final Logger logger = LogManager.getLogger(ProjectTeamMemberServiceImpl.class);
    @Resource
    private UserService userService;
    @Resource
    private ProjectService projectService;
    @Resource
    private MarkerSubjectNoteService markerSubjectNoteService;
    /**
     * The service's own interface, injected back into it; showThisService and
     * showProjectTeamMemberService both return this field, and several methods call through it
     * instead of calling this directly.
     */
    @Resource
    private ProjectTeamMemberService projectTeamMemberService;
    @Resource
    private ProjectTeamService projectTeamService;
    @Resource
    private ProjectUserService projectUserService;
    @Resource
    private ProjectTeamMemberDao projectTeamMemberDao;
    @Resource
    private ProjectUserJoinMapperMarkerDao projectUserJoinMapperMarkerDao;
    @Resource
    private ProjectTeamMemberInviteService projectTeamMemberInviteService;
    @Resource
    private ProjectUserJoinMapperDao projectUserJoinMapperDao;

    /**
     * Each show method only returns an injected collaborator.
     */
    @Override
    public ProjectTeamMemberService showThisService() {
        return this.projectTeamMemberService;
    }

    @Override
    public ProjectTeamService showProjectTeamService() {
        return this.projectTeamService;
    }

    @Override
    public ProjectUserService showProjectUserService() {
        return this.projectUserService;
    }

    @Override
    public ProjectService showProjectService() {
        return this.projectService;
    }

    @Override
    public ProjectTeamMemberInviteService showProjectTeamMemberInviteService() {
        return this.projectTeamMemberInviteService;
    }

    @Override
    public ProjectTeamMemberService showProjectTeamMemberService() {
        return this.projectTeamMemberService;
    }

    @Override
    public ProjectTeamMemberDbto createUserProjectTeamMemberByTeam(long userId
            , ProjectTeamDbto projectTeam
            , boolean createProject, boolean ownerProject, boolean manageProject, boolean manageTeam, boolean teamLiable
            , ProjectTeamMemberDbto.ProjectTeamMemberFollowBeanConsumerAfterCreate followBeanConsumer) {
        // The note board is created first because the member row stores its id.
        MarkerSubjectNoteBoardDbto noteBoard = this.markerSubjectNoteService.createInitMarkerSubjectNoteBoard();

        UserDbto user = this.userService.getUserById(userId);
        // Team fields are copied from projectTeam first; user id, a title taken from the user's
        // nick, and the flags are set on top.
        ProjectTeamMemberDbto member = new ProjectTeamMemberDbto().fillFromProjectTeam(projectTeam);
        member.setUserId(userId);
        member.setTitle(user.getNick());
        member.setManageProject(manageProject);
        member.setManageTeam(manageTeam);
        member.setTeamLiable(teamLiable);
        member.setMapperStatus(JoinSubjectMapperStatus.useful);
        member.setProjectStatus(ProjectUsefulProcessStatus.useful);
        member.setMarkerNoteBoardId(noteBoard.getId());
        // The stored result, not the local member, is used from here on, because the join mapper
        // is filled from it.
        ProjectTeamMemberDbto memberResult = this.projectTeamMemberDao.insertOrUpdateMapperStatusByTeamAndUser(member);

        ProjectUserJoinMapperDbto newJoinMapper = new ProjectUserJoinMapperDbto();
        // The mapper is filled from the stored member; queryProjectUserJoinMembersByProjectAndUser
        // and removeMemberFromTeamById later find members through the mapper's team member id.
        newJoinMapper.fillFromProjectTeamMember(memberResult);
        newJoinMapper.setManageProject(manageProject);
        newJoinMapper.setOwnerProject(ownerProject);
        newJoinMapper.setCreateProject(createProject);
        // The sort value is looked up per user, so a new mapper gets a position among that user's
        // other project mappers.
        double useSorter = this.projectUserService.queryProjectUserJoinMapperUseSorterForUser(userId);
        newJoinMapper.setUseStatus(true);
        newJoinMapper.setUseSorter(useSorter);
        newJoinMapper.setMapperStatus(JoinSubjectMapperStatus.useful);
        newJoinMapper.setProjectStatus(ProjectUsefulProcessStatus.useful);
        ProjectUserJoinMapperDbto joinMapper = this.projectUserJoinMapperDao.insertOrUpdateMapperStatusByTeamAndUser(newJoinMapper);
        // The stored mapper goes only to the consumer, since the method returns the member;
        // callers that need the mapper must take it there.
        followBeanConsumer.foundFollowBean(joinMapper);
        return memberResult;
    }

    @Override
    public Optional<ProjectTeamMemberDbto> queryProjectTeamMembersByTeamAndUser(long teamId, long userId) {
        ProjectTeamMemberDbto condition = new ProjectTeamMemberDbto();
        condition.setUserId(userId);
        condition.setTeamId(teamId);
        condition.setMapperStatus(JoinSubjectMapperStatus.useful);
        // Only useful rows count. Zero rows gives an empty Optional, and two or more fail
        // assertStoreSuccess with the team and user ids in the message.
        List<ProjectTeamMemberDbto> list = this.projectTeamMemberDao.selectList(condition);
        AssertUtil.assertStoreSuccess(list.size() <= 1, "teamId:[%s],userId:[%s]对应了多条数据", teamId, userId);
        return list.stream().findFirst();
    }

    /**
     * 获取用户joinMapper链接的成员记录
     *
     * @param projectId
     * @param userId
     * @return
     */
    @Override
    public List<ProjectTeamMemberDbto> queryProjectUserJoinMembersByProjectAndUser(long projectId, long userId) {
        List<ProjectUserJoinMapperDbto> joinMappers = this.projectUserService.queryJoinMappersByProjectAndUser(projectId, userId);
        // Team member ids are collected into a SetLong, so mappers sharing a member collapse to
        // one id. The members are then loaded by id with no mapperStatus filter.
        return this.showThisService().queryProjectTeamMembersByIds(SetLong.of(ProjectUserJoinMapperDbto::getTeamMemberId, joinMappers));
    }

    @Override
    public ProjectTeamMemberDbto getProjectTeamMemberById(long memberId) {
        // Looks up by id only, with no mapperStatus condition, unlike the query methods below; an
        // unknown id becomes a BadReqException.
        return this.projectTeamMemberDao.selectHaveDataById(memberId, error -> new BadReqException("不存在团队的成员,%s", error));
    }

    @Override
    public ProjectTeamMemberDbto setProjectTeamMemberTeamLiable(long memberId, boolean liable) {
        // The update object carries only teamLiable, the one value this call changes for the
        // member.
        ProjectTeamMemberDbto update = new ProjectTeamMemberDbto();
        update.setTeamLiable(liable);
        return this.projectTeamMemberDao.updateSuccessThenResult(memberId, update, error -> new BadReqException("不存在团队的成员,%s", error));
    }

    @Override
    public ProjectTeamMemberDbto setProjectTeamMemberTeamManage(long memberId, boolean manage) {
        ProjectTeamMemberDbto update = new ProjectTeamMemberDbto();
        update.setManageTeam(manage);
        return this.projectTeamMemberDao.updateSuccessThenResult(memberId, update, error -> new BadReqException("不存在团队的成员,%s", error));
    }

    @Override
    public List<ProjectTeamMemberDbto> queryProjectTeamMembersByTeam(long teamId) {
        ProjectTeamMemberDbto condition = new ProjectTeamMemberDbto();
        condition.setTeamId(teamId);
        // Filters by team and useful status, leaving out members whose status was set to remove.
        condition.setMapperStatus(JoinSubjectMapperStatus.useful);
        return this.projectTeamMemberDao.selectList(condition);
    }

    @Override
    public List<ProjectTeamMemberDbto> queryProjectTeamMembersByProject(long projectId) {
        ProjectTeamMemberDbto condition = new ProjectTeamMemberDbto();
        condition.setProjectId(projectId);
        // Same status filter as the team query, applied across every team of the project.
        condition.setMapperStatus(JoinSubjectMapperStatus.useful);
        return this.projectTeamMemberDao.selectList(condition);
    }

    @Override
    public List<ProjectTeamMemberDbto> queryTeamMembersAnyProjectByUser(long userId) {
        ProjectTeamMemberDbto condition = new ProjectTeamMemberDbto();
        condition.setUserId(userId);
        // Returns the user's useful memberships across all projects and teams.
        condition.setMapperStatus(JoinSubjectMapperStatus.useful);
        return this.projectTeamMemberDao.selectList(condition);
    }

    @Override
    public List<ProjectUserJoinMapperMarkerDbto> queryProjectUserJoinMapperMarkerByUser(long userId) {
        ProjectUserJoinMapperMarkerDbto condition = new ProjectUserJoinMapperMarkerDbto();
        // Markers are matched by their mapper's user id, with no status filter.
        condition.setMapperUserId(userId);
        return this.projectUserJoinMapperMarkerDao.selectList(condition);
    }

    @Override
    public List<ProjectUserJoinMapperMarkerDbto> queryProjectUserJoinMapperMarkerByUserAndMarkerTitles(long userId, OptionalSetString markerTitlesOptional) {
        // When markerTitlesOptional yields nothing, orElse(true) keeps every marker. Otherwise the
        // titles become a SetString and a marker is kept only if anyMatchTitle reports a match.
        return this.showThisService().queryProjectUserJoinMapperMarkerByUser(userId).stream()
                .filter(marker -> markerTitlesOptional
                        .out(true)
                        .map(SetString::of)
                        .map(marker::anyMatchTitle)
                        .orElse(true)).collect(Collectors.toList());
    }

    @Override
    public ProjectUserJoinMapperMarkerDbto addProjectUserJoinMapperMarker(long mapperId, String title, OptionalString valueOptional) {
        ProjectUserJoinMapperMarkerDbto marker = new ProjectUserJoinMapperMarkerDbto();
        marker.setTitle(title);
        // The value is set only when present; the next call then fills the marker's empty value
        // when none was set.
        valueOptional.ifPresent(marker::setValue);
        marker.fillMarkerValueEmptyValueIfAbsent();
        // The mapper is loaded after the marker's own fields are set, and the marker takes its
        // link fields from it; an unknown mapperId fails here, before the insert.
        ProjectUserJoinMapperDbto mapper = this.projectUserService.getProjectUserJoinMapper(mapperId);
        marker.fillByProjectUserJoinMapper(mapper);
        return this.projectUserJoinMapperMarkerDao.insertSuccessThenResult(marker);
    }

    @Override
    public ProjectUserJoinMapperMarkerDbto setProjectUserJoinMapperMarkerValue(long markerId, OptionalString valueOptional) {
        ProjectUserJoinMapperMarkerDbto originMarker = this.projectTeamMemberService.getProjectUserJoinMapperMarker(markerId);
        // Setting the value it already has is rejected with status hadSet. The message shows the
        // current value, or a fixed placeholder when the value is absent.
        AssertUtil.assertNoBadReq(!originMarker.matchMarkerValue(valueOptional), Status.BadReq.hadSet, "当前值已是:[%s]", valueOptional.out().orElse("空值"));
        ProjectUserJoinMapperMarkerDbto update = new ProjectUserJoinMapperMarkerDbto().fillOptionalValue(valueOptional);
        return this.projectUserJoinMapperMarkerDao.updateSuccessThenResult(markerId, update, error -> new BadReqException(Status.BadReq.noData, "修改用户参与项目的记录错误,%s", error));
    }

    @Override
    public void delProjectUserJoinMapperMarker(long markerId) {
        // A missing marker becomes a BadReqException with delNoData status.
        this.projectUserJoinMapperMarkerDao.deleteHaveDataById(markerId, error -> new BadReqException(Status.BadReq.delNoData, "删除用户参与项目的记录错误,%s", error));
    }

    @Override
    public ProjectUserJoinMapperMarkerDbto getProjectUserJoinMapperMarker(long markerId) {
        return this.projectUserJoinMapperMarkerDao.selectHaveDataById(markerId, error -> new BadReqException(Status.BadReq.noData, "获取用户参与项目的记录错误,%s", error));
    }

    @Override
    public List<ProjectTeamMemberDbto> queryProjectTeamMembersByIds(SetLong memberIds) {
        return this.projectTeamMemberDao.selectByIds(memberIds);
    }

    @Override
    public List<ProjectTeamMemberDbto> queryTeamLiableMembersByTeamIds(SetLong teamIds) {
        // Selects useful, team-liable members of any listed team. teamIds.isEmpty() is passed
        // along so the DAO can treat an empty IN list on its own terms.
        LambdaQueryWrapper<ProjectTeamMemberDbto> condition = new LambdaQueryWrapper<ProjectTeamMemberDbto>()
                .in(ProjectTeamMemberDbto::getTeamId, teamIds.out())
                .eq(ProjectTeamMemberDbto::getMapperStatus, JoinSubjectMapperStatus.useful)
                .eq(ProjectTeamMemberDbto::getTeamLiable, true);
        return this.projectTeamMemberDao.selectListIgnoreEmpty(condition, teamIds.isEmpty());
    }

    @Override
    public List<ProjectTeamMemberDbto> queryProjectManageMembersByTeamIds(SetLong projectIds) {
        // The parameter holds project ids: rows are matched on projectId, and only useful members
        // with manageProject true are kept.
        LambdaQueryWrapper<ProjectTeamMemberDbto> condition = new LambdaQueryWrapper<ProjectTeamMemberDbto>()
                .eq(ProjectTeamMemberDbto::getMapperStatus, JoinSubjectMapperStatus.useful)
                .in(ProjectTeamMemberDbto::getProjectId, projectIds.out())
                .eq(ProjectTeamMemberDbto::getManageProject, true);
        return this.projectTeamMemberDao.selectListIgnoreEmpty(condition, projectIds.isEmpty());
    }

    @Override
    public void setTeamMemberProjectStatusByProjectId(long projectId, ProjectUsefulProcessStatus status) {
        // status must be given. Every member row of the project is updated in one call, and the
        // count of changed rows is logged.
        AssertUtil.assertMethodRequire(status, "status");
        int success = this.projectTeamMemberDao.updateProjectStatusByProjectId(projectId, status);
        Event5WBuilder event = Event5WBuilder.event(1)
                .what("修改任务的项目状态为:[%s]", status)
                .where("projectId:[%s]", projectId)
                .result("%s条件记录被修改", success);
        logger.info(event);
    }

    @Override
    public void removeMemberFromTeamById(long memberId) {
        ProjectTeamMemberDbto member = this.getProjectTeamMemberById(memberId);
        // A member already marked removed is rejected with dataDeleted, so removing the same
        // member twice fails on the second call.
        AssertUtil.assertNoBadReq(member.ifMapperUseful(), Status.BadReq.dataDeleted, "成员id:[%s]已被删除", memberId);
        //设置成员状态
        this.projectTeamMemberDao.updateMapperStatusById(memberId, JoinSubjectMapperStatus.remove);

        //设置mapper状态
        ProjectUserJoinMapperDbto mapper = this.projectUserService.queryProjectUserJoinMapperByMemberId(memberId).orElseThrow(() -> new BadDataException(Status.BadData.noMapKeyData, "没有memberId:[%s]对应的用户项目映射数据", memberId));
        this.projectUserJoinMapperDao.updateMapperStatusById(mapper.getId(), JoinSubjectMapperStatus.remove);

        //刷新团队信息
        this.projectService.refreshProjectOverview(mapper.getProjectId());
        this.projectTeamService.refreshProjectTeamOverview(mapper.getTeamId());
    }
}
