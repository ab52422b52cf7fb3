package com.braletor.work.todo.service;

import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodRead;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodReadGetOneBeanById;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodSetSimpleInstance;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardUndefinedRequireProvide;
import com.braletor.framework.core.code.standard.style01.flag.ReadActionType;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.ioc.ServiceInnerAopSupport;
import com.braletor.work.todo.model.dbto.site.ProjectDbto;
import com.braletor.work.todo.model.dbto.site.ProjectOverviewDbto;
import com.braletor.work.todo.model.dto.project.UserMapperProjectTodoOverviewDto;
import com.braletor.work.todo.model.flag.MapperOneProjectFlag;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.transaction.annotation.Transactional;

/**
 * Project service. Status changes cascade to tasks, teams, team members and project users through
 * the sub-service accessors.
 */
public interface ProjectService extends ServiceInnerAopSupport<ProjectService> {

    /**
     * Sub-service accessors used for the status cascade and for task statistics.
     */
    ProjectTaskService showProjectTaskService();
    ProjectTeamService showProjectTeamService();
    ProjectTeamMemberService showProjectTeamMemberService();
    ProjectUserService showProjectUserService();

    /**
     * 设置Project
     * @param projectId  被更新的项目的id
     * @param updateProject  项目
     * @return 被更新的项目
     * @exception ServerException(Status.Server.assembly) 如果有更新错误的问题
     */
    @CodeStandardMethodSetSimpleInstance()
    ProjectDbto setProject(long projectId, ProjectDbto updateProject);

    /**
     * 增加Project
     * @param createUserId 创建人id
     * @param title 项目名称
     * @param exchangeContentUniqueKey 项目描述的交换内容唯一键
     * @param logoResourceOptional 项目图标资源
     * @param userAsTeamLiable 创建人是否作为首个团队的负责人
     * @param followBeanConsumer 接收创建的所有关联记录
     * @return 项目
     */
    @CodeStandardUndefinedRequireProvide(cause = "目前还没有定义标准所无法填写", suggest = "建议把add和create稍作一下区分")
    ProjectDbto createProjectByTeamMemberUserWithFollowBean(long createUserId, String title, String exchangeContentUniqueKey,
                                                            OptionalString logoResourceOptional,
                                                            boolean userAsTeamLiable, ProjectDbto.ProjectFollowBeanConsumerAfterCreate followBeanConsumer);

    /**
     * 刷新项目概览数据总和
     * @param projectId 项目id
     * @return 项目概览
     */
    @CodeStandardUndefinedRequireProvide(cause = "目前还没有定义标准所无法填写", suggest = "我也不知道建议什么了")
    ProjectOverviewDbto refreshProjectOverview(long projectId);


    /**
     * 获取项目
     * @param projectId 项目id
     * @exception BadReqException(Status.BadReq.noData) 如果找不到项目
     * @return 项目
     */
    @Deprecated
    @CodeStandardMethodReadGetOneBeanById()
    default ProjectDbto getProject(long projectId) {
        // Kept only as an alias of getProjectById, with the same noData exception.
        return getProjectById(projectId);
    }

    /**
     * 获取项目
     * @param projectId 项目id
     * @exception BadReqException(Status.BadReq.noData) 如果找不到项目
     * @return 项目
     */
    @CodeStandardMethodReadGetOneBeanById()
    default ProjectDbto getProjectById(long projectId) {
        // The project id is placed in the message, and a missing project raises BadReqException
        // noData.
        return queryProjectById(projectId)
                .orElseThrow(() -> new BadReqException(Status.BadReq.noData, "项目id:[%s]不存在", projectId));
    }

    /**
     * 冻结项目
     * @param projectId 项目id
     * @exception ServerException(Status.Server.assembly) 如果有更新错误的问题
     * @return 被更新的项目
     */
    @CodeStandardUndefinedRequireProvide(cause = "目前还没有定义标准所无法填写", suggest = "我也不知道建议什么了")
    default ProjectDbto setProjectStatusFrozen(long projectId) {
        // Goes through showThisService so that the @Transactional on setProjectStatus applies. A
        // direct this-call would skip the proxy and the transaction.
        return showThisService().setProjectStatus(projectId, ProjectUsefulProcessStatus.frozen);
    }

    /**
     * 解冻项目
     * @param projectId 项目id
     * @exception ServerException(Status.Server.assembly) 如果有更新错误的问题
     * @return 被更新的项目
     */
    @CodeStandardUndefinedRequireProvide(cause = "目前还没有定义标准所无法填写", suggest = "我也不知道建议什么了")
    default ProjectDbto setProjectStatusOutFrozen(long projectId) {
        // Unfreezing sets the status back to useful, again through the proxy so the cascade runs
        // in one transaction.
        return showThisService().setProjectStatus(projectId, ProjectUsefulProcessStatus.useful);
    }

    /**
     * 删除项目
     * @param projectId 项目id
     * @exception ServerException(Status.Server.assembly) 如果有更新错误的问题
     * @return 被更新的项目
     */
    @CodeStandardUndefinedRequireProvide(cause = "目前还没有定义标准所无法填写", suggest = "我也不知道建议什么了")
    default ProjectDbto setProjectStatusDelete(long projectId) {
        // Deletion only sets the delete status and removes no rows. It goes through the proxy like
        // the other status changes.
        return showThisService().setProjectStatus(projectId, ProjectUsefulProcessStatus.delete);
    }

    /**
     * 更新项目状态， 同时更新项目下任务、团体、团体成员和项目用户的项目状态
     * @param projectId 项目id
     * @param status 目标状态
     * @exception AssertException 如果status属性为null。
     * @return 被更新的项目
     */
    @Transactional(rollbackFor = RuntimeException.class)
    default ProjectDbto setProjectStatus(long projectId, ProjectUsefulProcessStatus status) {
        // Checks status before any cascade update, so a null status changes nothing.
        AssertUtil.assertMethodRequire(status, "status");
        // A fresh object carrying only the status acts as a partial update for setProject.
        final ProjectDbto project = new ProjectDbto();
        project.setUsefulProcessStatus(status);
        // The dependent tables are updated before the project itself. Any RuntimeException here or
        // in setProject rolls back all five updates together, which needs the call to come through
        // the proxy.
        showProjectTaskService().setTaskProjectStatusByProjectId(projectId, status);
        showProjectTeamService().setTeamProjectStatusByProjectId(projectId, status);
        showProjectTeamMemberService().setTeamMemberProjectStatusByProjectId(projectId, status);
        showProjectUserService().setProjectUserJoinMapperProjectStatusByProjectId(projectId, status);
        // Calls setProject through showThisService so any proxy behaviour on setProject also
        // applies.
        return showThisService().
                setProject(projectId, project);
    }



    /**
     * 查询项目
     * @param projectId 项目id
     * @return 项目
     */
    @Deprecated
    @CodeStandardMethodRead(action = ReadActionType.queryOneBeanById)
    default Optional<ProjectDbto> queryProject(long projectId) {
        // Kept only as an alias of queryProjectById.
        return queryProjectById(projectId);
    }

    /**
     * 查询项目
     * @param projectId 项目id
     * @return 项目
     */
    @CodeStandardMethodRead(action = ReadActionType.queryOneBeanById)
    Optional<ProjectDbto> queryProjectById(long projectId);

    /**
     * 根据项目id列表查询Project列表
     * @param projectIds 项目id列表
     * @return 项目列表
     */
    @CodeStandardMethodRead(action = ReadActionType.queryListBeanByIds)
    List<ProjectDbto> queryProjectsByIds(SetLong projectIds);

    /**
     * 根据项目id列表查询Project列表
     * @param pageScatterCondition Project分页
     * @param projectIds 项目id列表
     * @return 项目列表
     */
    @CodeStandardMethodRead(action = ReadActionType.queryListBeanByIds)
    PageScatterResult<ProjectDbto> queryProjectsByIds(PageScatterCondition<ProjectDbto> pageScatterCondition, SetLong projectIds);

    /**
     * 根据关联项目的实例列表查询Project列表
     * @param projectMapperBeans 关联项目的实例列表
     * @param <P> 关联项目的实例类型
     * @return 项目列表
     */
    @CodeStandardMethodRead(action = ReadActionType.queryListBeanByBeansThatWithId)
    default <P extends MapperOneProjectFlag> List<ProjectDbto> queryProjectsByBeans(Collection<P> projectMapperBeans) {
        // Collects the project ids from the beans and issues one batch query.
        return queryProjectsByIds(MapperOneProjectFlag.findProjectIds(projectMapperBeans));
    }


    /**
     * 根据项目所有者id查询项目列表
     * 注意：
     *   这个所有者id，是个用户id， 而不是members
     * @param ownerUserId 所有者id
     * @return 项目列表
     */
    @CodeStandardMethodRead(action = ReadActionType.queryListBeanByOnlyOwnerUserId)
    List<ProjectDbto> queryProjectByOwnerUserId(long ownerUserId);

    /**
     * 根据项目所有者id列表查询项目列表
     * 注意：
     *   这个所有者id，是个会员id， 不是用户id
     * @param ownerMemberIds 所有者id列表
     * @return 项目列表
     */
    @CodeStandardMethodRead(action = ReadActionType.queryListBeanByOnlyOwnerUserId)
    List<ProjectDbto> queryProjectByOwnerMemberIds(SetLong ownerMemberIds);

    /**
     * 查询项目概览
     * @param projectIds 项目id列表
     * @return 项目概览列表
     */
    @CodeStandardMethodRead(action = ReadActionType.queryListBeanByOneMapperOneMainIds)
    List<ProjectOverviewDbto> queryProjectOverviewByProjectIds(SetLong projectIds);

    /**
     * 查询项目
     * @param pageScatterCondition 页的参数
     * @return 项目分页对象
     */
    @CodeStandardUndefinedRequireProvide(cause = "目前还没有定义标准所无法填写", suggest = "我也不知道建议什么了")
    PageScatterResult<ProjectDbto> queryProjectList(PageScatterCondition<ProjectDbto> pageScatterCondition);


    /**
     * 根据projectId查询ProjectOverview
     * @param projectId 项目id
     * @return ProjectOverview
     */
    @CodeStandardMethodReadGetOneBeanById()
    ProjectOverviewDbto getOverviewByProjectId(long projectId);

    /**
     * 用户-项目任务-总览统计
     * @param projectId 项目id
     * @param userId 用户id
     * @return 统计结果
     */
    default UserMapperProjectTodoOverviewDto countUserMapperProjectTodoOverview(long projectId, long userId) {
        // Pure delegation to the task service, which owns the task statistics.
        return showProjectTaskService().countUserMapperProjectTodoOverview(projectId, userId);
    }

}
