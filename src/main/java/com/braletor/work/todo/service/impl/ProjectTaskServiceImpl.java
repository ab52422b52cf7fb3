package com.braletor.work.todo.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardVariableDeclareWord;
import com.braletor.framework.core.code.standard.style01.flag.VariableDeclareWord;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.AbstractEntityDbto;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.log.Event5WBuilder;
import com.braletor.work.todo.dao.site.ProjectTaskDao;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;
import com.braletor.work.todo.model.dbto.site.ProjectDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTaskDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperDbto;
import com.braletor.work.todo.model.dto.project.UserMapperProjectTodoOverviewDto;
import com.braletor.work.todo.model.dto.task.UserTodoTaskCauseBean;
import com.braletor.work.todo.model.status.project.ProjectTaskProgressStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;
import com.braletor.work.todo.service.MarkerSubjectNoteService;
import com.braletor.work.todo.service.ProjectService;
import com.braletor.work.todo.service.ProjectTaskService;
import com.braletor.work.todo.service.ProjectTeamMemberService;
import com.braletor.work.todo.service.ProjectTeamService;
import com.braletor.work.todo.service.ProjectUserService;

import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;
import java.util.OptionalLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 项目任务服务层
 */
@Service
public class ProjectTaskServiceImpl implements ProjectTaskService {

    /**
     * Used only by setTaskProjectStatusByProjectId to record how many rows a bulk status change
     * touched.
     */
    private static final Logger logger = LogManager.getLogger(ProjectTaskServiceImpl.class);
    @Resource
    private MarkerSubjectNoteService markerSubjectNoteService;
    @Resource
    private ProjectTaskDao projectTaskDao;
    @Resource
    private ProjectService projectService;
    @Resource
    private ProjectTeamService projectTeamService;
    @Resource
    private ProjectTeamMemberService projectTeamMemberService;
    @Resource
    private ProjectUserService projectUserService;
    @Lazy
    @Resource
    private ProjectTaskService projectTaskService;

    /**
     * Calls made through this reference go through the Spring bean rather than this object, so any
     * proxy advice on the called method still applies.
     */
    @Override
    public ProjectTaskService showThisService() {
        return projectTaskService;
    }

    /**
     * Any caller-supplied values for note board, delete flag, project status, history flag and
     * progress are overwritten. Every new task gets a freshly created note board of its own.
     */
    @Override
    public ProjectTaskDbto addProjectTask(ProjectTaskDbto projectTask) {
        final MarkerSubjectNoteBoardDbto noteBoard = markerSubjectNoteService.createInitMarkerSubjectNoteBoard();
        projectTask.setMarkerNoteBoardId(noteBoard.getId());
        projectTask.setLogicDelete(false);

        projectTask.setProjectStatus(ProjectUsefulProcessStatus.useful);
        projectTask.setHaveHistoryVersion(false);
        //进度为默认计划中
        projectTask.fillProgressByStatus(ProjectTaskProgressStatus.planning);

        // The stored task's project id, not the argument's, selects which project overview is
        // refreshed.
        final ProjectTaskDbto result = projectTaskDao.insertSuccessThenResult(projectTask);
        projectService.refreshProjectOverview(result.getProjectId());
        return result;
    }

    /**
     * Callers pass a task holding only the fields to change, as switchTaskStatusByUser does. Any
     * DAO error becomes a BadReqException carrying the DAO's message.
     */
    @Override
    public ProjectTaskDbto setProjectTask(long projectTaskId, ProjectTaskDbto task) {
        return projectTaskDao.updateSuccessThenResult(projectTaskId, task, error -> new BadReqException("修改任务出错:%s", error));
    }

    /**
     * The first lookup only checks existence: a missing task throws from getProjectTaskById before
     * anything is written.
     */
    @Override
    public ProjectTaskDbto setTaskTodoTeamMember(long projectTaskId, long teamId, OptionalLong teamMemberIdOptional) {
        //检查任务是否存在
        getProjectTaskById(projectTaskId);

        // Only the team id is set on this entity, so the team is written through the entity and
        // the member through the wrapper.
        final ProjectTaskDbto newTask = new ProjectTaskDbto();
        newTask.setTodoTeamId(teamId);
        // The member is set through the update wrapper, so when no member is given the old one is
        // cleared along with the team change.
        final LambdaUpdateWrapper<ProjectTaskDbto> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.set(ProjectTaskDbto::getTodoTeamMemberId, teamMemberIdOptional.isPresent() ? teamMemberIdOptional.getAsLong() : null);
        // The id condition limits the update to this one row. The member column is written as
        // given, for example 7 for OptionalLong.of(7) or NULL when the optional is empty.
        projectTaskDao.update(newTask, updateWrapper.eq(ProjectTaskDbto::getId, projectTaskId));
        // Re-read so the returned task shows both columns as stored.
        return getProjectTaskById(projectTaskId);
    }

    /**
     * The stored task is loaded first because the transition check needs its current progress
     * status. The check runs before any write, so a rejected switch leaves the row unchanged and
     * raises the bad-request statusSwitch status with the target status in the message.
     */
    @Override
    public ProjectTaskDbto switchTaskStatusByUser(long projectTaskId, ProjectTaskProgressStatus newStatus, long loginUserId) {
        final ProjectTaskDbto originTask = getProjectTaskById(projectTaskId);

        final ProjectTaskDbto newTask = new ProjectTaskDbto();
        newTask.fillProgressByStatus(newStatus);
        //检查工作处理进度状态是否可切换
        originTask.getProgressStatus().validateNext(newStatus, Status.BadReq.statusSwitch, "无法切换到状态:[%s]", newStatus);

        return setProjectTask(projectTaskId, newTask);
    }

    @Override
    public List<ProjectTaskDbto> queryProjectTodoTaskListByMemberId(long projectId, long teamMemberId) {
        ProjectTaskDbto queryBean = new ProjectTaskDbto();
        queryBean.setProjectId(projectId);
        queryBean.setTodoTeamMemberId(teamMemberId);
        queryBean.setLogicDelete(false);

        return projectTaskDao.selectList(queryBean).stream().filter(ProjectTaskDbto::ifTodoHandle).collect(Collectors.toList());
    }

    @Override
    public List<ProjectTaskDbto> queryTodoTaskListByTeamIds(SetLong projectTeamIds) {
        final LambdaQueryWrapper<ProjectTaskDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(ProjectTaskDbto::getTodoTeamId, projectTeamIds.out());
        wrapper.eq(ProjectTaskDbto::getLogicDelete, false);
        return projectTaskDao.selectListIgnoreEmpty(wrapper, projectTeamIds.isEmpty())
                .stream().sorted(Comparator.comparing(ProjectTaskDbto::getUpdateDate).reversed()).filter(ProjectTaskDbto::ifTodoHandle).collect(Collectors.toList());
    }

    /**
     * Same as queryProjectTodoTaskListByMemberId without the member condition: every not-deleted
     * task of the project that passes ifTodoHandle.
     */
    @Override
    public List<ProjectTaskDbto> queryProjectTodoTaskList(long projectId) {
        ProjectTaskDbto queryBean = new ProjectTaskDbto();
        queryBean.setProjectId(projectId);
        queryBean.setLogicDelete(false);

        return projectTaskDao.selectList(queryBean).stream().filter(ProjectTaskDbto::ifTodoHandle).collect(Collectors.toList());
    }

    @Override
    public List<ProjectTaskDbto> queryProjectTaskListByIds(SetLong taskIds) {
        return projectTaskDao.selectByIds(taskIds);
    }

    @Override
    public PageScatterResult<ProjectTaskDbto> queryProjectTaskListByIds(PageScatterCondition<ProjectTaskDbto> pageCondition, SetLong taskIds) {
        return projectTaskDao.selectPageScatterByIds(pageCondition, taskIds);
    }

    @Override
    public List<ProjectTaskDbto> queryProjectTaskListByRelatedMemberIds(long projectId, SetLong memberIds) {
        final LambdaQueryWrapper<ProjectTaskDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.and(w -> {
            // Any of these three `in` conditions relates a task; the nested group is then ANDed
            // with the project and not-deleted conditions.
            w.in(ProjectTaskDbto::getTodoTeamMemberId, memberIds.out()).or()
                    .in(ProjectTaskDbto::getWorkForTeamMemberId, memberIds.out()).or()
                    .in(ProjectTaskDbto::getCreateTeamMemberId, memberIds.out());
        }).eq(ProjectTaskDbto::getProjectId, projectId).eq(ProjectTaskDbto::getLogicDelete, false);
        return projectTaskDao.selectListIgnoreEmpty(wrapper, memberIds.isEmpty());
    }

    @Override
    public List<ProjectTaskDbto> queryProjectTaskListByRelatedTeamIds(long projectId, SetLong teamIds) {
        final LambdaQueryWrapper<ProjectTaskDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ProjectTaskDbto::getLogicDelete, false);
        wrapper.eq(ProjectTaskDbto::getProjectId, projectId).and(w -> {
            w.in(ProjectTaskDbto::getWorkForTeamId, teamIds.out()).or()
                    .in(ProjectTaskDbto::getTodoTeamId, teamIds.out()).or()
                    .in(ProjectTaskDbto::getCreateTeamId, teamIds.out());
        });
        return projectTaskDao.selectListIgnoreEmpty(wrapper, teamIds.isEmpty());
    }

    @Override
    public List<ProjectTaskDbto> queryProjectTaskListByCreateMember(long projectId, long memberId) {
        ProjectTaskDbto queryBean = new ProjectTaskDbto();
        queryBean.setProjectId(projectId);
        queryBean.setCreateTeamMemberId(memberId);
        queryBean.setLogicDelete(false);
        return projectTaskDao.selectList(queryBean);
    }

    /**
     * Set form of queryProjectTaskListByCreateMember. An empty member set is flagged to the DAO
     * through isEmpty().
     */
    @Override
    public List<ProjectTaskDbto> queryProjectTaskListByCreateMembers(long projectId, SetLong memberIds) {
        LambdaQueryWrapper<ProjectTaskDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ProjectTaskDbto::getProjectId, projectId);
        wrapper.eq(ProjectTaskDbto::getLogicDelete, false);
        wrapper.in(ProjectTaskDbto::getCreateTeamMemberId, memberIds.out());

        return projectTaskDao.selectListIgnoreEmpty(wrapper, memberIds.isEmpty());
    }

    /**
     * Tasks of the project created by any of the given teams.
     */
    @Override
    public List<ProjectTaskDbto> queryProjectTaskListByCreateTeamIds(long projectId, SetLong teamIds) {
        LambdaQueryWrapper<ProjectTaskDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ProjectTaskDbto::getProjectId, projectId);
        wrapper.eq(ProjectTaskDbto::getLogicDelete, false);
        wrapper.in(ProjectTaskDbto::getCreateTeamId, teamIds.out());
        return projectTaskDao.selectListIgnoreEmpty(wrapper, teamIds.isEmpty());
    }

    @Override
    public List<ProjectTaskDbto> queryProjectTaskListByProject(long projectId) {
        ProjectTaskDbto queryBean = new ProjectTaskDbto();
        queryBean.setProjectId(projectId);
        queryBean.setLogicDelete(false);
        return projectTaskDao.selectList(queryBean);
    }

    @Override
    public List<ProjectTaskDbto> queryProjectTaskListByProjectIds(SetLong projectIds) {
        return projectTaskDao.selectListByProjectIds(projectIds);
    }

    /**
     * Unlike the ifTodoHandle queries, the progress filter here runs in SQL: only statuses from
     * showRunningStatusStream are matched.
     */
    @Override
    public List<ProjectTaskDbto> queryProjectTodoTaskListByProjectIds(SetLong projectIds) {
        LambdaQueryWrapper<ProjectTaskDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(ProjectTaskDbto::getProjectId, projectIds.out());
        wrapper.eq(ProjectTaskDbto::getLogicDelete, false);
        wrapper.in(ProjectTaskDbto::getProgressStatus, ProjectTaskProgressStatus.showRunningStatusStream().collect(Collectors.toList()));
        return projectTaskDao.selectListIgnoreEmpty(wrapper, projectIds.isEmpty());
    }

    /**
     * Throws a BadReqException when no row has this id, which is why other methods call it as an
     * existence check.
     */
    @Override
    public ProjectTaskDbto getProjectTaskById(long taskId) {
        return projectTaskDao.selectHaveDataById(taskId, error -> new BadReqException("获取任务错误,%s", error));
    }

    /**
     * Each task of the project is tested by countCauseBeanByUserLiable, using the project's teams,
     * all of the user's team members across projects, and the user's member ids in this project.
     * Tasks with no cause are dropped, and the rest keep the order of the project task list.
     */
    @CodeStandardVariableDeclareWord(words = @VariableDeclareWord(word = "liable", comment = "责任"))
    @Override
    public List<ProjectTaskDbto> queryLiableTaskListOfProjectByUser(long projectId, long userId) {
        //重要检查,检查项目的存在
        projectService.getProjectById(projectId);

        final List<ProjectTaskDbto> tasks = queryProjectTaskListByProject(projectId);

        final List<ProjectTeamDbto> teams = projectTeamService.queryProjectTeamListByProject(projectId);
        final List<ProjectTeamMemberDbto> teamMembers = projectTeamMemberService.queryTeamMembersAnyProjectByUser(userId);

        final List<ProjectUserJoinMapperDbto> mineMembers = projectUserService.queryJoinMappersByProjectAndUser(projectId, userId);
        // The team member id of each join mapping in this project becomes the member id set used
        // in the liability test.
        final SetLong mineMemberIds = SetLong.of(ProjectUserJoinMapperDbto::getTeamMemberId, mineMembers);
        return tasks.stream()
                .map(t -> t.countCauseBeanByUserLiable(teams, teamMembers, mineMemberIds))
                .filter(Optional::isPresent).map(Optional::get)
                .map(UserTodoTaskCauseBean::getTask)
                .collect(Collectors.toList());
    }

    @Override
    public List<ProjectTaskDbto> queryRelatedTaskListOfProjectByUser(long projectId, long userId) {
        final List<ProjectUserJoinMapperDbto> mineMembers = projectUserService.queryJoinMappersByProjectAndUser(projectId, userId);
        final List<ProjectTaskDbto> relatedTasks = showThisService().queryProjectTaskListByRelatedMemberIds(projectId, SetLong.of(ProjectUserJoinMapperDbto::getTeamMemberId, mineMembers));
        // Liable tasks first, then the related ones; a task found both ways is kept once.
        return Stream.of(showThisService().queryLiableTaskListOfProjectByUser(projectId, userId), relatedTasks).flatMap(Collection::stream)
                .collect(Collectors.toMap(ProjectTaskDbto::getId, t -> t, (first, again) -> first, LinkedHashMap::new))
                .values().stream().collect(Collectors.toList());
    }

    @Override
    public List<ProjectTaskDbto> queryTaskListByTodoMemberIds(SetLong memberIds) {
        final LambdaQueryWrapper<ProjectTaskDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ProjectTaskDbto::getLogicDelete, false);
        wrapper.in(ProjectTaskDbto::getTodoTeamMemberId, memberIds.out());
        return projectTaskDao.selectListIgnoreEmpty(wrapper, memberIds.isEmpty());
    }

    @Override
    public List<ProjectTaskDbto> queryTaskListByTodoTeamIds(SetLong teamIds) {
        final LambdaQueryWrapper<ProjectTaskDbto> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(ProjectTaskDbto::getTodoTeamId, teamIds.out());
        wrapper.eq(ProjectTaskDbto::getLogicDelete, false);
        return projectTaskDao.selectListIgnoreEmpty(wrapper, teamIds.isEmpty());
    }

    @Override
    public List<ProjectTaskDbto> queryTaskAbsentDirectMemberListByTodoTeamIds(SetLong teamIds) {
        //所属队员必须为空,即为没有指定处理人
        return showThisService().queryTaskListByTodoTeamIds(teamIds).stream().filter(ProjectTaskDbto::haveNotTodoTeamMemberId).collect(Collectors.toList());
    }

    /**
     * Covers the user's members in every project, unlike queryOneProjectTodoTaskListByUserId,
     * which looks at one project.
     */
    @Override
    public List<ProjectTaskDbto> queryTodoTaskListByUserId(long userId) {
        final List<ProjectTeamMemberDbto> members = projectTeamMemberService.queryTeamMembersAnyProjectByUser(userId);
        return showThisService().queryTodoTaskListByMemberIds(SetLong.of(AbstractEntityDbto::getId, members));
    }

    /**
     * The user's member ids come from the project's join mappings, so only this project's members
     * are used.
     */
    @Override
    public List<ProjectTaskDbto> queryOneProjectTodoTaskListByUserId(long projectId, long userId) {
        final List<ProjectUserJoinMapperDbto> joinMappers = projectUserService.queryJoinMappersByProjectAndUser(projectId, userId);
        return showThisService().queryTodoTaskListByMemberIds(SetLong.of(ProjectUserJoinMapperDbto::getTeamMemberId, joinMappers));
    }

    @Override
    public List<ProjectTaskDbto> queryTodoTaskListByMemberIds(SetLong memberIds) {
        final List<ProjectTaskDbto> memberDirectTodoTaskList = showThisService().
                queryTaskListByTodoMemberIds(memberIds).stream()
                .filter(ProjectTaskDbto::ifRunning).collect(Collectors.toList());

        // Result 2 is running unassigned tasks of teams whose liable member is one of these members.
        final List<ProjectTeamDbto> liableTeams = projectTeamService.queryProjectTeamListByLiableMemberIds(memberIds);
        // The ids of the teams led by these members feed the unassigned-task query.
        final List<ProjectTaskDbto> liableTeamAbsentMemberDirectTodoTaskList = showThisService().queryTaskAbsentDirectMemberListByTodoTeamIds(SetLong.of(AbstractEntityDbto::getId, liableTeams))
                .stream().filter(ProjectTaskDbto::ifRunning).collect(Collectors.toList());

        // Result 3 is running unassigned tasks of teams with no liable member, in projects owned by
        // these members.
        final List<ProjectDbto> ownerProjects = projectService.queryProjectByOwnerMemberIds(memberIds);
        //注意在项目负责人这里可能与上面的有很大的交集,必须过滤上面的数据
        final List<ProjectTeamDbto> ownerProjectsLiableLackTeams = projectTeamService.queryProjectTeamListByProjectIds(SetLong.of(AbstractEntityDbto::getId, ownerProjects)).stream().filter(ProjectTeamDbto::haveNotLiableMember).collect(Collectors.toList());
        // These are teams in owned projects that have no liable member, so they differ from the
        // teams used for part two.
        final List<ProjectTaskDbto> ownerProjectsLiableLackTeamsTodoTaskList = showThisService().queryTaskAbsentDirectMemberListByTodoTeamIds(SetLong.of(AbstractEntityDbto::getId, ownerProjectsLiableLackTeams))
                .stream().filter(ProjectTaskDbto::ifRunning).collect(Collectors.toList());

        // The parts are joined in order (direct, led teams, owned projects) with no de-duplication
        // step.
        return Stream.of(memberDirectTodoTaskList, liableTeamAbsentMemberDirectTodoTaskList, ownerProjectsLiableLackTeamsTodoTaskList).flatMap(Collection::stream).collect(Collectors.toList());
    }

    @Override
    public UserMapperProjectTodoOverviewDto countUserMapperProjectTodoOverview(long projectId, long userId) {
        final UserMapperProjectTodoOverviewDto overview = new UserMapperProjectTodoOverviewDto();
        overview.setProjectId(projectId);
        overview.setUserId(userId);

        //用户在项目内待办
        final int memberSize = showThisService().queryOneProjectTodoTaskListByUserId(projectId, userId).size();
        overview.setMemberTodoCount(memberSize);
        final List<ProjectTeamMemberDbto> members = projectTeamMemberService.queryProjectUserJoinMembersByProjectAndUser(projectId, userId);
        // Only members that lead their team contribute a team id here.
        final List<Long> membersLiableTeamIds = members.stream().filter(ProjectTeamMemberDbto::ifTeamLiable).map(ProjectTeamMemberDbto::getTeamId).collect(Collectors.toList());
        final int liableTeamSize = showThisService().queryTodoTaskListByTeamIds(SetLong.of(membersLiableTeamIds)).size();
        overview.setLiableTeamTodoCount(liableTeamSize);
        //注意这里是加入的所有团队待办,即每一个队员所在团队的待办
        final int joinTeamSize = showThisService().queryTodoTaskListByTeamIds(SetLong.of(ProjectTeamMemberDbto::getTeamId, members)).size();
        overview.setJoinTeamTodoCount(joinTeamSize);
        return overview;
    }

    /**
     * A null status fails the assertion before any update. All task rows of the project get the
     * new status in a single DAO call.
     */
    @Override
    public void setTaskProjectStatusByProjectId(long projectId, ProjectUsefulProcessStatus status) {
        AssertUtil.assertMethodRequire(status, "status");
        // The returned number of changed rows is only logged, so zero matches is not treated as an
        // error.
        final int success = projectTaskDao.updateProjectStatusByProjectId(projectId, status);
        final Event5WBuilder event = Event5WBuilder.event(1)
                .what("修改任务的项目状态为:[%s]", status)
                .where("projectId:[%s]", projectId)
                .result("%s条件记录被修改", success);
        logger.info(event);
    }

    /**
     * The task is read before the logical delete to check it exists and to get its project id for
     * the overview refresh. The refresh runs last so it sees the task as deleted.
     */
    @Override
    public void delProjectTaskById(final long projectTaskId) {
        final ProjectTaskDbto projectTask = projectTaskService.getProjectTaskById(projectTaskId);

        projectTaskDao.deleteLogicById(projectTaskId);

        projectService.refreshProjectOverview(projectTask.getProjectId());
    }

}
