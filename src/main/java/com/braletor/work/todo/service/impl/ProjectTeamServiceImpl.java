package com.braletor.work.todo.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.AbstractEntityDbto;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.log.Event5WBuilder;
import com.braletor.work.todo.dao.site.ProjectTeamDao;
import com.braletor.work.todo.dao.site.ProjectTeamOverviewDao;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTaskDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamOverviewDbto;
import com.braletor.work.todo.model.status.join.JoinSubjectMapperStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;
import com.braletor.work.todo.service.MarkerSubjectNoteService;
import com.braletor.work.todo.service.ProjectService;
import com.braletor.work.todo.service.ProjectTaskService;
import com.braletor.work.todo.service.ProjectTeamMemberService;
import com.braletor.work.todo.service.ProjectTeamService;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 项目团队服务层
 */
@Service
public class ProjectTeamServiceImpl implements ProjectTeamService {

    private static final Logger logger = LogManager.getLogger(ProjectTeamServiceImpl.class);
    @Resource
    private ProjectTeamDao projectTeamDao;
    @Resource
    private ProjectTeamOverviewDao projectTeamOverviewDao;
    @Resource
    private MarkerSubjectNoteService markerSubjectNoteService;
    @Resource
    private ProjectService projectService;
    @Resource
    private ProjectTaskService projectTaskService;
    /**
     * This service and the member service call each other. Member removal refreshes the team
     * overview here, and team removal removes members there.
     */
    @Resource
    private ProjectTeamMemberService projectTeamMemberService;
    /**
     * A lazy self-reference to the proxy, returned by showThisService.
     */
    @Lazy
    @Resource
    private ProjectTeamService projectTeamService;

    @Override
    public ProjectTeamService showThisService() {
        return projectTeamService;
    }

    /**
     * Rolls back on any RuntimeException, so a failed overview insert also undoes the team insert.
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public ProjectTeamDbto addProjectTeam(ProjectTeamDbto projectTeam) {
        // A new team is always useful, in a useful project, whatever the caller put in those
        // fields.
        projectTeam.setMapperStatus(JoinSubjectMapperStatus.useful);
        projectTeam.setProjectStatus(ProjectUsefulProcessStatus.useful);
        // The overview needs the stored team id, so the team is inserted first.
        final ProjectTeamDbto result = projectTeamDao.insertSuccessThenResult(projectTeam);

        // Every team gets its overview row at once, with zero counts; refreshProjectTeamOverview
        // recounts it later.
        final ProjectTeamOverviewDbto overview = new ProjectTeamOverviewDbto();
        overview.setTeamId(result.getId());
        overview.setMemberCount(0);
        overview.setTaskCount(0);
        projectTeamOverviewDao.insertSuccessThenResult(overview);
        return result;
    }

    /**
     * addProjectTeam is called through the proxy and joins this transaction. An exception thrown
     * by the consumer therefore also rolls back the team and its overview inserts.
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public ProjectTeamDbto addProjectTeamWithFollowRecord(ProjectTeamDbto projectTeam, Consumer<MarkerSubjectNoteBoardDbto> followRecordConsumer) {
        final MarkerSubjectNoteBoardDbto noteBoard = markerSubjectNoteService.createInitMarkerSubjectNoteBoard();
        final ProjectTeamDbto result = showThisService().addProjectTeam(projectTeam);
        // The consumer receives the new note board only after the team has been stored.
        followRecordConsumer.accept(noteBoard);
        return result;
    }

    @Override
    public List<ProjectTeamDbto> queryProjectTeamListByProject(long projectId) {
        ProjectTeamDbto condition = new ProjectTeamDbto();
        condition.setProjectId(projectId);
        // Removed teams are left out.
        condition.setMapperStatus(JoinSubjectMapperStatus.useful);
        return projectTeamDao.selectList(condition);
    }

    @Override
    public List<ProjectTeamDbto> queryProjectTeamListByProjectIds(SetLong projectIds) {
        // Every team of the projects, removed ones included. An empty set skips the query.
        final LambdaQueryWrapper<ProjectTeamDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(ProjectTeamDbto::getProjectId, projectIds.out());
        return projectTeamDao.selectListIgnoreEmpty(wrapper, projectIds.isEmpty());
    }

    @Override
    public List<ProjectTeamDbto> queryAnyProjectTeamListByUserJoin(long userId) {
        // The teams are found through the user's useful member rows in any project.
        final List<ProjectTeamMemberDbto> members = projectTeamMemberService.queryTeamMembersAnyProjectByUser(userId);
        // Teams the user joined more than once appear once, because the ids go through SetLong.
        // The teams are not filtered by status, so a removed team still comes back while the
        // membership is useful.
        return projectTeamDao.selectByIds(SetLong.of(ProjectTeamMemberDbto::getTeamId, members));
    }

    @Override
    public List<ProjectTeamDbto> queryAnyProjectTeamListByUserLiable(long userId) {
        final List<ProjectTeamMemberDbto> members = projectTeamMemberService.queryTeamMembersAnyProjectByUser(userId);
        // Liability is kept in two places: the member's teamLiable flag and the team's
        // liableMemberId. A team counts when either names one of the user's members.
        final List<ProjectTeamDbto> liableMemberTeams = showThisService().queryProjectTeamListByLiableMemberIds(SetLong.of(AbstractEntityDbto::getId, members));
        final List<Long> teamIds = Stream.concat(
                members.stream().filter(ProjectTeamMemberDbto::ifTeamLiable).map(ProjectTeamMemberDbto::getTeamId),
                liableMemberTeams.stream().map(ProjectTeamDbto::getId)
        ).collect(Collectors.toList());
        // SetLong drops the teams found both ways.
        return projectTeamDao.selectByIds(SetLong.of(teamIds));
    }

    /**
     * This is the same lookup as the list version, paged over the user's team ids.
     */
    @Override
    public PageScatterResult<ProjectTeamDbto> queryAnyProjectTeamListByUserJoin(PageScatterCondition<ProjectTeamDbto> pageScatterCondition, long userId) {
        final List<ProjectTeamMemberDbto> members = projectTeamMemberService.queryTeamMembersAnyProjectByUser(userId);
        return projectTeamDao.selectPageScatterByIds(pageScatterCondition, SetLong.of(ProjectTeamMemberDbto::getTeamId, members));
    }

    /**
     * Returns teams in any status, removed ones included. An empty id set skips the query.
     */
    @Override
    public List<ProjectTeamDbto> queryProjectTeamListByLiableMemberIds(SetLong liableMemberIds) {
        final LambdaQueryWrapper<ProjectTeamDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(ProjectTeamDbto::getLiableMemberId, liableMemberIds.out());
        return projectTeamDao.selectListIgnoreEmpty(wrapper, liableMemberIds.isEmpty());
    }

    @Override
    public ProjectTeamDbto getProjectTeamById(long teamId) {
        // An unknown id throws BadReqException with noData. Removed teams are still returned.
        return projectTeamDao.selectHaveDataById(teamId, error -> new BadReqException(Status.BadReq.noData, "获取项目团队错误,%s", error));
    }

    @Override
    public ProjectTeamOverviewDbto refreshProjectTeamOverview(long teamId) {
        // Both counts are rebuilt from the current rows, replacing the stored values rather than
        // adjusting them: useful members of the team and its not deleted to-do tasks.
        final List<ProjectTeamMemberDbto> members = projectTeamMemberService.queryProjectTeamMembersByTeam(teamId);
        final List<ProjectTaskDbto> tasks = projectTaskService.queryTaskListByTodoTeamId(teamId);
        final ProjectTeamOverviewDbto newOverview = new ProjectTeamOverviewDbto();
        newOverview.setMemberCount(members.size());
        newOverview.setTaskCount(tasks.size());

        // Read through the proxy; throws if the team has no overview row.
        final ProjectTeamOverviewDbto originOverview = showThisService().getTeamOverviewByProjectTeamId(teamId);
        return projectTeamOverviewDao.updateSuccessThenResult(originOverview.getId(), newOverview,
                error -> new BadReqException("修改团队总览错误,%s", error));
    }

    @Override
    public Optional<ProjectTeamOverviewDbto> queryTeamOverviewByProjectTeamId(long teamId) {
        ProjectTeamOverviewDbto condition = new ProjectTeamOverviewDbto();
        condition.setTeamId(teamId);
        // One overview row per team.
        return projectTeamOverviewDao.selectUniqueOne(condition);
    }

    @Override
    public ProjectTeamDbto setProjectTeam(long teamId, ProjectTeamDbto projectTeam) {
        // Throws BadReqException with noData when the update on this id does not succeed.
        return projectTeamDao.updateSuccessThenResult(teamId, projectTeam, error -> new BadReqException(Status.BadReq.noData, "修改项目团队错误,%s", error));
    }

    @Override
    public Optional<ProjectTeamDbto> queryProjectTeam(long projectTeamId) {
        // Unlike getProjectTeamById, a missing id gives empty instead of throwing.
        return projectTeamDao.selectOptionalById(projectTeamId);
    }

    @Override
    public List<ProjectTeamDbto> queryProjectTeamsByIds(SetLong teamIds) {
        return projectTeamDao.selectByIds(teamIds);
    }

    @Override
    public PageScatterResult<ProjectTeamDbto> queryProjectTeamsByIds(PageScatterCondition<ProjectTeamDbto> pageScatterCondition, SetLong teamIds) {
        return projectTeamDao.selectPageScatterByIds(pageScatterCondition, teamIds);
    }

    @Override
    public List<ProjectTeamOverviewDbto> queryProjectTeamOverviewsByIds(SetLong teamIds) {
        final LambdaQueryWrapper<ProjectTeamOverviewDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(ProjectTeamOverviewDbto::getTeamId, teamIds.out());
        // An empty id set skips the query and returns no overviews.
        return projectTeamOverviewDao.selectListIgnoreEmpty(wrapper, teamIds.isEmpty());
    }

    /**
     * A null status fails the assertion before any team row is updated.
     */
    @Override
    public void setTeamProjectStatusByProjectId(long projectId, ProjectUsefulProcessStatus status) {
        AssertUtil.assertMethodRequire(status, "status");
        // The number of team rows changed is only logged; zero is not an error.
        final int success = projectTeamDao.updateProjectStatusByProjectId(projectId, status);
        final Event5WBuilder event = Event5WBuilder.event(1)
                .what("修改团队的项目状态为:[%s]", status)
                .where("projectId:[%s]", projectId)
                .result("%s条件记录被修改", success);
        logger.info(event);
    }

    /**
     * Runs in one transaction that rolls back on any RuntimeException. An exception from a member
     * removal, a task deletion or a refresh therefore also undoes the team's status change.
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public void removeTeamFromProjectById(long teamId, boolean keepTask) {
        // A missing team throws here, before anything is changed.
        final ProjectTeamDbto team = showThisService().getProjectTeamById(teamId);
        // The team is marked removed before its members and tasks are handled, so it is already
        // removed while they are processed and when the overviews are refreshed.
        projectTeamDao.updateMapperStatusById(teamId, JoinSubjectMapperStatus.remove);

        // Each useful member is removed with its join mapper, as removing a single member does.
        for (ProjectTeamMemberDbto member : projectTeamMemberService.queryProjectTeamMembersByTeam(teamId)) {
            // Each removal also refreshes the project and team overviews. A member with no join
            // mapper throws BadDataException, which rolls back the whole team removal, including
            // the team's own status change.
            projectTeamMemberService.removeMemberFromTeamById(member.getId());
        }
        // Only the tasks the team has to do are deleted; with keepTask they stay on the team.
        if (!keepTask) {
            for (ProjectTaskDbto task : projectTaskService.queryTaskListByTodoTeamId(teamId)) {
                projectTaskService.delProjectTaskById(task.getId());
            }
        }

        // The overviews are refreshed last so they reflect the removals.
        showThisService().refreshProjectTeamOverview(teamId);
        projectService.refreshProjectOverview(team.getProjectId());
    }

}
