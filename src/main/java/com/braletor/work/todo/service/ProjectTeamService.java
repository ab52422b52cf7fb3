package com.braletor.work.todo.service;

import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodReadGetOneBeanById;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodReadQueryOneBeanById;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.ioc.ServiceInnerAopSupport;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamOverviewDbto;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * @Description 项目团队服务层
 */
public interface ProjectTeamService extends ServiceInnerAopSupport<ProjectTeamService> {

    /**
     * 添加项目团队
     *
     * @param projectTeamDbto 项目数据对象
     * @return 添加后的项目数据对象
     */
    ProjectTeamDbto addProjectTeam(final ProjectTeamDbto projectTeamDbto);

    /**
     * 添加项目团队并添加关联备注信息
     *
     * @param projectTeamDbto       项目数据对象
     * @param followRecordConsumer  备注钩子
     * @return 添加后的项目数据对象
     */
    ProjectTeamDbto addProjectTeamWithFollowRecord(final ProjectTeamDbto projectTeamDbto,
                                                   final Consumer<MarkerSubjectNoteBoardDbto> followRecordConsumer);

    /**
     * 查询指定项目下活跃的项目团队
     *
     * @param projectId 项目id
     * @return 项目团队列表
     */
    List<ProjectTeamDbto> queryProjectTeamListByProject(final long projectId);

    /**
     * 查询与项目相关的所有项目团队
     *
     * @param projectIds 项目id
     * @return 项目团队列表
     */
    List<ProjectTeamDbto> queryProjectTeamListByProjectIds(SetLong projectIds);

    /**
     * 查询所用户参与的所有项目团队
     *
     * @param userId 用户id
     * @return 项目团队列表
     */
    List<ProjectTeamDbto> queryAnyProjectTeamListByUserJoin(final long userId);

    /**
     * 查询所用户负责的所有项目团队
     *
     * @param userId 用户id
     * @return 项目团队列表
     */
    List<ProjectTeamDbto> queryAnyProjectTeamListByUserLiable(final long userId);

    /**
     * 查询所用户参与的所有项目团队(根据团队id分页)
     *
     * @param pageScatterCondition 分页条件
     * @param userId        用户id
     * @return 项目团队分页结果
     */
    PageScatterResult<ProjectTeamDbto> queryAnyProjectTeamListByUserJoin(final PageScatterCondition<ProjectTeamDbto> pageScatterCondition,
                                                                  final long userId);

    /**
     * 根据团队负责人id查询项目团队
     *
     * @param liableMemberIds 团队负责人id
     * @return 项目团队列表
     */
    List<ProjectTeamDbto> queryProjectTeamListByLiableMemberIds(SetLong liableMemberIds);

    /**
     * 根据项目团队id获取项目团队
     *
     * @param teamId 团队id
     * @return 项目团队
     */
    @CodeStandardMethodReadGetOneBeanById
    default ProjectTeamDbto getProjectTeam(final long teamId) {
        // Routed through showThisService so the call passes the service's own proxy rather than
        // this.
        return showThisService().getProjectTeamById(teamId);
    }

    /**
     * Contract of the get style: returns a row or fails, unlike queryProjectTeam which returns an
     * empty Optional.
     */
    ProjectTeamDbto getProjectTeamById(final long teamId);

    /**
     * 刷新项目团队总览
     *
     * @param teamId 团队id
     * @return 团队总览
     */
    ProjectTeamOverviewDbto refreshProjectTeamOverview(final long teamId);

    /**
     * 根据id获取团队总览
     *
     * @param teamId 团队id
     * @return 团队总览
     */
    Optional<ProjectTeamOverviewDbto> queryTeamOverviewByProjectTeamId(final long teamId);

    /**
     * 根据id获取团队总览
     *
     * @param teamId 团队id
     * @return 团队总览
     */
    default ProjectTeamOverviewDbto getTeamOverviewByProjectTeamId(long teamId) {
        // A missing overview is reported as a bad request, not as a server error, naming the team
        // id.
        return queryTeamOverviewByProjectTeamId(teamId).orElseThrow(() -> new BadReqException("根据团队id:[%s]查不到的总览", teamId));
    }

    /**
     * 根据id设置项目团队
     *
     * @param teamId    项目团队id
     * @param projectTeamDbto 项目团队数据对象
     * @return 设置后的项目团队数据对象
     */
    ProjectTeamDbto setProjectTeam(final long teamId,
                                   final ProjectTeamDbto projectTeamDbto);

    /**
     * 根据id查询项目团队
     *
     * @param projectTeamId 项目团队id
     * @return 项目团队或空
     */
    @CodeStandardMethodReadQueryOneBeanById
    Optional<ProjectTeamDbto> queryProjectTeam(final long projectTeamId);

    /**
     * 根据id批量共同查询团队
     *
     * @param teamIds
     * @return 团队行数据
     */
    List<ProjectTeamDbto> queryProjectTeamsByIds(SetLong teamIds);

    /**
     * 根据id批量共同查询团队(根据团队id分页)
     *
     * @param teamIds
     * @return 团队行数据
     */
    PageScatterResult<ProjectTeamDbto> queryProjectTeamsByIds(PageScatterCondition<ProjectTeamDbto> pageScatterCondition, SetLong teamIds);

    /**
     * 根据id批量共同查询团队总览
     *
     * @param teamIds
     * @return 团队总览行数据
     */
    List<ProjectTeamOverviewDbto> queryProjectTeamOverviewsByIds(SetLong teamIds);

    /**
     * 设置项目有效状态信息
     *
     * @param projectId     项目id
     * @param processStatus 设置为项目有效性状态
     */
    void setTeamProjectStatusByProjectId(final long projectId, ProjectUsefulProcessStatus processStatus);

    /**
     * 只能根据id将团队和他的成员从项目中删除
     *
     * @param teamId   团队id
     * @param keepTask 只移除团队与成员不删除任务只删除团队和成员
     */
    void removeTeamFromProjectById(long teamId, boolean keepTask);


}
