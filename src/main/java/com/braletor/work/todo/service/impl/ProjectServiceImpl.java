/*
 * Creates, updates and queries projects and their per-project overview counters, working with note
 * board, team, team member, user-join and content services. Project creation runs in a
 * transaction: it inserts a note board and the project, then a first team with empty content and
 * the creator's team member, then links the owner and, optionally, the team's liable member. It
 * inserts the overview last and hands the created records to a caller-supplied consumer.
 * refreshProjectOverview rebuilds the counters from the project's tasks, teams and members. The
 * lazily injected self reference sends internal calls through the Spring bean.
 */
package com.braletor.work.todo.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.ServerException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.function.FinalUsefulBean;
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.dao.site.ProjectDao;
import com.braletor.work.todo.dao.site.ProjectOverviewDao;
import com.braletor.work.todo.dao.site.ProjectUserJoinMapperDao;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;
import com.braletor.work.todo.model.dbto.site.ProjectDbto;
import com.braletor.work.todo.model.dbto.site.ProjectOverviewDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTaskDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperDbto;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;
import com.braletor.work.todo.service.ExchangeContentService;
import com.braletor.work.todo.service.MarkerSubjectNoteService;
import com.braletor.work.todo.service.ProjectService;
import com.braletor.work.todo.service.ProjectTaskService;
import com.braletor.work.todo.service.ProjectTeamMemberService;
import com.braletor.work.todo.service.ProjectTeamService;
import com.braletor.work.todo.service.ProjectUserService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProjectServiceImpl implements ProjectService {
    @Resource
    @Lazy
    private ProjectService projectService;
    @Resource
    private ExchangeContentService exchangeContentService;
    @Resource
    private ProjectDao projectDao;
    @Resource
    private ProjectOverviewDao projectOverviewDao;
    @Resource
    private MarkerSubjectNoteService markerSubjectNoteService;
    @Resource
    private ProjectTaskService projectTaskService;
    @Resource
    private ProjectTeamService projectTeamService;
    @Resource
    private ProjectTeamMemberService projectTeamMemberService;
    @Resource
    private ProjectUserService projectUserService;
    @Resource
    private ProjectUserJoinMapperDao projectUserJoinMapperDao;

    @Override
    public ProjectService showThisService() {
        return projectService;
    }

    @Override
    public ProjectTaskService showProjectTaskService() {
        return projectTaskService;
    }

    @Override
    public ProjectTeamService showProjectTeamService() {
        return projectTeamService;
    }

    @Override
    public ProjectTeamMemberService showProjectTeamMemberService() {
        return projectTeamMemberService;
    }

    @Override
    public ProjectUserService showProjectUserService() {
        return projectUserService;
    }

    @Override
    public ProjectDbto setProject(long projectId, ProjectDbto newProject) {
        // An update on a project id that does not exist fails with the noData status.
        return projectDao.updateSuccessThenResult(
                projectId,
                newProject,
                error -> new BadReqException(Status.BadReq.noData, "修改项目错误:%s", error)
        );
    }

    @Transactional(rollbackFor = RuntimeException.class)
    @Override
    public ProjectDbto createProjectByTeamMemberUserWithFollowBean(long createUserId
            , String title
            , String exchangeContentUniqueKey
            , OptionalString logoResourceOptional
            , boolean userAsTeamLiable
            , ProjectDbto.ProjectFollowBeanConsumerAfterCreate followBeanConsumer) {
        // The note board is created first because the project row stores its id.
        MarkerSubjectNoteBoardDbto noteBoard = markerSubjectNoteService.createInitMarkerSubjectNoteBoard();
        ProjectDbto newProject = new ProjectDbto();
        newProject.fillByCreateUserId(createUserId);
        newProject.setTitle(title);
        newProject.setHaveHistoryVersion(false);
        newProject.setExchangeContentUniqueKey(exchangeContentUniqueKey);
        // The logo is set only when one is supplied; otherwise the field stays unset on insert.
        logoResourceOptional.ifPresent(newProject::setLogoResource);
        newProject.setUsefulProcessStatus(ProjectUsefulProcessStatus.useful);
        newProject.fillByCreateUserId(createUserId);
        newProject.setMarkerNoteBoardId(noteBoard.getId());
        // The project is inserted early because the overview, the team and the owner update all
        // need its generated id.
        ProjectDbto project = projectDao.insertSuccessThenResult(newProject);

        // The overview is only built here; it is inserted near the end, after its team and member
        // counts are set.
        ProjectOverviewDbto newProjectOverview = ProjectOverviewDbto.createInitInstanceByProjectId(project.getId());

        ProjectTeamDbto projectTeam = new ProjectTeamDbto();
        projectTeam.setCreateUserId(createUserId);
        projectTeam.setProjectId(project.getId());
        // The team title is the project title plus a fixed suffix, e.g. a project titled "Alpha"
        // gives "Alpha-团队1".
        projectTeam.setTitle(project.getTitle() + "-团队1");
        // The team's content key is that of the stored empty content, which getEmptyContent
        // inserts if it does not exist yet.
        projectTeam.setExchangeContentUniqueKey(
                exchangeContentService.getEmptyContent().getUniqueKey()
        );
        projectTeam = projectTeamService.addProjectTeam(projectTeam);
        // Counts are set directly rather than queried, since this path creates one team and one
        // member.
        newProjectOverview.setTeamCount(1);

        // filled by the member creation callback with the user's join mapper
        FinalUsefulBean<Optional<ProjectUserJoinMapperDbto>> mapperBeanHolder
                = FinalUsefulBean.of(Optional.empty());
        // The four true flags and userAsTeamLiable are passed by position, and their meaning is
        // defined by createUserProjectTeamMemberByTeam. The callback must hand over the user's
        // join mapper, because the holder is read after this call and is empty otherwise.
        ProjectTeamMemberDbto projectTeamMember = projectTeamMemberService.createUserProjectTeamMemberByTeam(
                createUserId
                , projectTeam
                , true
                , true
                , true
                , true
                , userAsTeamLiable
                , mapper -> mapperBeanHolder.set(Optional.of(mapper))
        );
        newProjectOverview.setTeamMemberCount(1);

        // The liable member can only be recorded once the member exists, so the team takes a
        // second update, and projectTeam is replaced by the updated team.
        if (userAsTeamLiable) {
            ProjectTeamDbto teamForLiableMember = new ProjectTeamDbto();
            teamForLiableMember.setLiableMemberId(projectTeamMember.getId());
            projectTeam = projectTeamService.setProjectTeam(projectTeam.getId(), teamForLiableMember);
        }
        // Likewise the project's owner member is set once the creator's member exists.
        ProjectDbto projectForOwnerMember = new ProjectDbto();
        projectForOwnerMember.setOwnerMemberId(projectTeamMember.getId());
        // The returned project replaces the inserted one, so the caller receives it with
        // ownerMemberId set.
        project = projectDao.updateSuccessThenResult(project.getId(), projectForOwnerMember, BadReqException::new);

        // Inserted last, so the team and member counts set above are included.
        ProjectOverviewDbto projectOverview = projectOverviewDao.insertSuccessThenResult(newProjectOverview);
        // Fails with ServerException if the member-creation callback never supplied a mapper.
        ProjectUserJoinMapperDbto mapperBean = mapperBeanHolder.get()
                .orElseThrow(() -> new ServerException("mapperBeanHolder 在使用前必须要被初始化"));
        // Recounts the new team's overview now that the creator's member exists.
        projectTeamService.refreshProjectTeamOverview(projectTeam.getId());
        // The consumer runs after every write in this method and receives the overview, board,
        // join mapper, the team as last updated, and the member.
        followBeanConsumer.foundFollowBean(
                projectOverview,
                noteBoard,
                mapperBean,
                projectTeam,
                projectTeamMember
        );
        return project;
    }

    @Override
    public ProjectOverviewDbto refreshProjectOverview(long projectId) {
        // The current overview is read through the self reference; a project without an overview
        // throws BadReqException from getOverviewByProjectId.
        ProjectOverviewDbto originOverview = showThisService()
                .getOverviewByProjectId(projectId);
        // Counters are rebuilt from full lists rather than incremented, so repeated refreshes on
        // unchanged data give the same result.
        List<ProjectTaskDbto> projectTaskList = projectTaskService.queryProjectTaskListByProject(projectId);
        List<ProjectTeamMemberDbto> projectMemberList = projectTeamMemberService.queryProjectTeamMembersByProject(projectId);
        List<ProjectTeamDbto> projectTeamList = projectTeamService.queryProjectTeamListByProject(projectId);
        ProjectOverviewDbto newOverview = ProjectOverviewDbto
                .createCountOverviewByTasksAndTeamAndMembers(
                        projectTaskList,
                        projectTeamList,
                        projectMemberList
                );
        // Only the id is taken from the existing overview; the recounted fields are written over
        // it.
        return projectOverviewDao.updateSuccessThenResult(originOverview.getId(), newOverview,
                error -> new BadReqException("修改项目错误,%s", error));
    }

    @Override
    public Optional<ProjectDbto> queryProjectById(long projectId) {
        return projectDao.selectOptionalById(projectId);
    }

    @Override
    public List<ProjectDbto> queryProjectsByIds(SetLong projectIds) {
        return projectDao.selectByIds(projectIds);
    }

    @Override
    public PageScatterResult<ProjectDbto> queryProjectsByIds(PageScatterCondition<ProjectDbto> pageCondition
            , SetLong projectIds) {
        return projectDao.selectPageScatterByIds(pageCondition, projectIds);
    }

    @Override
    public List<ProjectDbto> queryProjectByOwnerUserId(long userId) {
        // Keeps only owned projects that the user also has a join mapper for, so a project the
        // user owns but has not joined is dropped. The match is a nested scan, so its cost grows
        // with owned projects times joined projects.
        List<ProjectUserJoinMapperDbto> joinProjects = projectUserService.queryProjectUserJoinMappersByUser(userId);
        return projectDao.selectListByOwnerUserId(userId).stream()
                .filter(project -> joinProjects.stream().anyMatch(joinProject -> joinProject.matchProjectId(project.getId())))
                .collect(Collectors.toList());
    }

    @Override
    public List<ProjectDbto> queryProjectByOwnerMemberIds(SetLong memberIds) {
        return projectDao.selectListByOwnerMemberIds(memberIds);
    }

    @Override
    public List<ProjectOverviewDbto> queryProjectOverviewByProjectIds(SetLong projectIds) {
        LambdaQueryWrapper<ProjectOverviewDbto> condition = new LambdaQueryWrapper<ProjectOverviewDbto>()
                .in(ProjectOverviewDbto::getProjectId, projectIds.out());
        // As with the content lookup, the emptiness of the id set is passed along so the DAO can
        // handle an empty IN list.
        return projectOverviewDao.selectListIgnoreEmpty(condition, projectIds.isEmpty());
    }

    @Override
    public PageScatterResult<ProjectDbto> queryProjectList(PageScatterCondition<ProjectDbto> condition) {
        return projectDao.selectPageScatter(condition);
    }

    @Override
    public ProjectOverviewDbto getOverviewByProjectId(long projectId) {
        // If no overview exists for the project, this throws a BadReqException whose message
        // includes the project id.
        return projectOverviewDao.selectUniqueOneByProjectId(projectId)
                .orElseThrow(() -> new BadReqException("项目id:[%s]没有对应的总览", projectId));
    }

}
