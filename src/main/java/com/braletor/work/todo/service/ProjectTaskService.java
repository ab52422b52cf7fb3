package com.braletor.work.todo.service;

import com.braletor.framework.core.code.standard.style01.flag.CodeStandardVariableDeclareWord;
import com.braletor.framework.core.code.standard.style01.flag.VariableDeclareWord;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.ioc.ServiceInnerAopSupport;
import com.braletor.work.todo.model.dbto.site.ProjectTaskDbto;
import com.braletor.work.todo.model.dto.project.UserMapperProjectTodoOverviewDto;
import com.braletor.work.todo.model.status.project.ProjectTaskProgressStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.Collection;
import java.util.List;
import java.util.OptionalLong;
import java.util.function.Function;

/**
 * Project task service. Its single-id default methods wrap the id into a SetLong and call the
 * batch method, all but queryTaskListByTodoTeamId through showThisService.
 */
public interface ProjectTaskService extends ServiceInnerAopSupport<ProjectTaskService> {

    /**
     * 增加ProjectTask
     * @param task 增加的
     * @return 增加的
     */
    ProjectTaskDbto addProjectTask(ProjectTaskDbto task);

    /**
     * 设置ProjectTask
     * @param taskId 被更新的id
     * @param updateTask 更新
     * @exception ServerException(Status.Server.assembly) 如果有更新错误的问题
     * @return 最新的任务信息
     */
    ProjectTaskDbto setProjectTask(long taskId, ProjectTaskDbto updateTask);

    /**
     * 设置任务相关的团体成员
     * @param taskId 任务
     * @param teamId 任务的待办团体
     * @param teamMemberIdOptional 任务的待办成员, 为空时清除原有的待办成员
     * @return 最新的任务信息
     */
    ProjectTaskDbto setTaskTodoTeamMember(long taskId, long teamId, OptionalLong teamMemberIdOptional);

    /**
     * 设置任务状态
     * 如果任务不在成员todo里， 那么这个切换状态会导致任务加入成员的todo
     * @param taskId 任务id
     * @param progressStatus 目标状态
     * @param memberId 哪个成员修改
     * @exception ClientException(Status.BadReq.paramExceptNameParamId) 项目id不在成员todo
     * @return 最新的任务
     */
    ProjectTaskDbto switchTaskStatusByUser(long taskId, ProjectTaskProgressStatus progressStatus, long memberId);

    /**
     * 根据id获取任务
     * @param taskId 任务id
     * @exception BizException(ProjectStatus.Biz.projectBacklogTaskNotFind) 如果找不到任务
     * @exception BizException(ProjectStatus.Biz.projectCurrentTaskNotFind) 如果找到的任务不在当前
     * @return 项目任务
     */
    ProjectTaskDbto getProjectTaskById(long taskId);

    /**
     * 查询某个项目的某个待办成员的待办任务
     * @param projectId 项目
     * @param memberId 成员
     * @return 待办
     */
    List<ProjectTaskDbto> queryProjectTodoTaskListByMemberId(long projectId, long memberId);

    /**
     * 根据待办团体id查询待办任务
     * @param projectTeamId 团体id
     * @return 待办任务列表
     */
    default List<ProjectTaskDbto> queryTodoTaskListByTeamId(long projectTeamId) {
        // A single team id is wrapped as a one-element SetLong, then sent through the proxy to the
        // batch query.
        return showThisService().queryTodoTaskListByTeamIds(SetLong.of(projectTeamId));
    }

    /**
     * 查询项目的待办任务列表
     * @param projectId 项目
     * @return 查询
     */
    List<ProjectTaskDbto> queryProjectTodoTaskList(long projectId);

    /**
     * 根据任务列表
     * @param taskIds 任务列表
     * @return 任务列表
     */
    List<ProjectTaskDbto> queryProjectTaskListByIds(SetLong taskIds);

    /**
     * 根据任务列表
     * @param taskIds 任务列表
     * @param projectTaskPageScatterCondition 根据ids分页查询
     * @return 任务列表
     */
    PageScatterResult<ProjectTaskDbto> queryProjectTaskListByIds(PageScatterCondition<ProjectTaskDbto> projectTaskPageScatterCondition, SetLong taskIds);

    /**
     * 根据带ProjectTaskFlag的实例的id列表
     * @param projectTaskFlags 带ProjectTaskFlag的实例
     * @param <T> 泛型约束
     * @return 任务列表
     */
    default <T> List<ProjectTaskDbto> queryProjectTaskListByBeans(Function<T, Long> idGetter, Collection<T> projectTaskFlags) {
        // idGetter pulls each bean's task id, and the SetLong collects them for a single batch
        // query.
        return queryProjectTaskListByIds(SetLong.of(idGetter, projectTaskFlags));
    }

    /**
     * 通过与该成员有关的条件查询任务相关信息
     * @param memberId 需要查询任务详细信息的成员
     * @return 任务相关信息
     */
    default List<ProjectTaskDbto> queryProjectTaskListByRelatedMember(long projectId, long memberId) {
        return showThisService().queryProjectTaskListByRelatedMemberIds(projectId, SetLong.of(memberId));
    }

    /**
     * 通过与该成员有关的条件查询任务相关信息
     * @param memberIds 需要查询任务详细信息的成员
     * @return 任务相关信息
     */
    List<ProjectTaskDbto> queryProjectTaskListByRelatedMemberIds(long projectId, SetLong memberIds);

    /**
     * 通过与该团体有关的条件查询任务相关信息
     * @param teamIds 需要查询任务详细信息的团体
     * @return 任务相关信息
     */
    List<ProjectTaskDbto> queryProjectTaskListByRelatedTeamIds(long projectId, SetLong teamIds);

    /**
     * 通过创建用户查询任务相关信息
     * @param memberId 该用户在创建任务时的关联
     * @return 任务相关信息
     */
    default List<ProjectTaskDbto> queryProjectTaskListByCreateMember(long projectId, long memberId) {
        // The creator lookup is for a single member, but it reuses the batch query over member
        // ids.
        return showThisService().queryProjectTaskListByCreateMembers(projectId, SetLong.of(memberId));
    }

    /**
     * 通过创建用户查询任务相关信息
     * @param memberIds 创建任务时的关联
     * @return 任务相关信息
     */
    List<ProjectTaskDbto> queryProjectTaskListByCreateMembers(long projectId,SetLong memberIds);

    /**
     * 通过创建团体查询任务相关信息
     * @param teamId 创建任务的团体
     * @return 任务相关信息
     */
    default List<ProjectTaskDbto> queryProjectTaskListByCreateTeam(long projectId, long teamId) {
        // The creator lookup is for a single team, but it reuses the batch query over team ids.
        return showThisService().queryProjectTaskListByCreateTeamIds(projectId, SetLong.of(teamId));
    }

    /**
     * 通过创建团体查询任务相关信息
     * @param teamIds 创建任务时的关联
     * @return 任务相关信息
     */
    List<ProjectTaskDbto> queryProjectTaskListByCreateTeamIds(long projectId, SetLong teamIds);

    /**
     * 根据项目id查询查询项目任务列表
     * @param projectId 项目id
     * @return 项目任务列表
     */
    List<ProjectTaskDbto> queryProjectTaskListByProject(long projectId);

    /**
     * 根据任务所归属的项目id查询查询项目任务列表
     * @param projectIds 项目id列表
     * @return 项目任务列表
     */
    List<ProjectTaskDbto> queryProjectTaskListByProjectIds(SetLong projectIds);

    /**
     * 根据任务所归属的项目id列表查询查询项目当前任务列表
     * @param projectIds 项目id列表
     * @return 项目任务列表
     */
    List<ProjectTaskDbto> queryProjectTodoTaskListByProjectIds(SetLong projectIds);

    /**
     * 根据任务所归属的项目id查询查询项目当前任务列表
     * @param projectId 项目id
     * @return 项目任务列表
     */
    default List<ProjectTaskDbto> queryProjectTodoTaskListByProjectId(Long projectId) {
        // The projectId parameter is a boxed Long that gets unboxed into a long, so passing null
        // throws NullPointerException.
        return showThisService().queryProjectTodoTaskListByProjectIds(SetLong.of(projectId));
    }

    /**
     * 获取用户在某个项目中负责的所有任务
     * @param projectId 项目id
     * @param userId 用户id
     * @return 项目任务列表
     */
    List<ProjectTaskDbto> queryLiableTaskListOfProjectByUser(long projectId, long userId);

    /**
     * 获取用户在某个项目中负责或相关的所有任务
     * @param projectId 项目id
     * @param userId 用户id
     * @return 项目任务列表
     */
    List<ProjectTaskDbto> queryRelatedTaskListOfProjectByUser(long projectId, long userId);

    /**
     * 根据任务待办成员id列表查询任务列表
     * @param memberIds 待办成员id列表
     * @return 任务列表
     */
    List<ProjectTaskDbto> queryTaskListByTodoMemberIds(SetLong memberIds);

    /**
     * 根据任务待办团体id列表查询任务列表
     * @param idSet 待办团体id列表
     * @return 任务列表
     */
    List<ProjectTaskDbto> queryTaskListByTodoTeamIds(SetLong idSet);

    /**
     * 根据任务待办团体id查询任务列表
     * @param teamId 待办团体id
     * @return 任务列表
     */
    default List<ProjectTaskDbto> queryTaskListByTodoTeamId(long teamId) {
        // Unlike the other single-id wrappers, this one calls the batch method directly and does
        // not go through showThisService.
        return queryTaskListByTodoTeamIds(SetLong.of(teamId));
    }

    /**
     * 根据待办团体id列表查询缺少直接成员的任务列表
     * @param teamIds 任务待办团体id列表
     * @return 任务列表
     */
    @CodeStandardVariableDeclareWord(words = {
            @VariableDeclareWord(word = "absent", comment = "缺少的/缺乏的"),
            @VariableDeclareWord(word = "direct", comment = "直接的明确的")
    })
    List<ProjectTaskDbto> queryTaskAbsentDirectMemberListByTodoTeamIds(SetLong teamIds);

    /**
     * 根据用户id查询相关成员任务列表
     * @param userId 用户id
     * @return 任务列表
     */
    List<ProjectTaskDbto> queryTodoTaskListByUserId(long userId);

    /**
     * 根据用户id查询相关成员任务列表
     * @param userId 用户id
     * @param projectId 项目id
     * @return 任务列表
     */
    List<ProjectTaskDbto> queryOneProjectTodoTaskListByUserId(long projectId, long userId);


    /**
     * 根据会员id查询相关成员任务列表
     * @param memberIds 会员id
     * @return 任务列表
     */
    List<ProjectTaskDbto> queryTodoTaskListByMemberIds(SetLong memberIds);

    /**
     * 根据团体id查询相关团体任务
     * @param teamIds 团体id
     * @return 任务列表
     */
    List<ProjectTaskDbto> queryTodoTaskListByTeamIds(SetLong teamIds);

    /**
     * 用户-项目任务-总览统计
     * @param projectId 项目id
     * @param userId 用户id
     * @return 统计结果
     */
    UserMapperProjectTodoOverviewDto countUserMapperProjectTodoOverview(long projectId, long userId);

    /**
     * 设置某个项目中的所有任务项目使用状态
     * @param projectId 项目id
     * @param status 设置到项目中去的项目状态
     * @exception MiniException(Mini.status.ignore) 忽略错误
     */
    void setTaskProjectStatusByProjectId(long projectId, ProjectUsefulProcessStatus status);

    /**
     * 根据任务id删除任务
     * 在删除任务之前， 必须将任务的其他状态置为delete， 所以不会真正删除
     * @param taskId 任务id
     * @exception ServerException(Status.Server.assembly) 如果任务状态不是删除或者没有更新到
     */
    void delProjectTaskById(long taskId);



}
