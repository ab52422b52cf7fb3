package com.braletor.work.todo.service;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.ioc.ServiceInnerAopSupport;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperDbto;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.List;
import java.util.Optional;

/**
 * Membership is derived only from join mapper rows; a user has read access to a project when at
 * least one row exists, and manage access when any row allows modifying.
 */
public interface ProjectUserService extends ServiceInnerAopSupport<ProjectUserService> {

    /**
     * 根据项目id与用户id查询用户加入项目的关联
     *
     * @param userId    用户id
     * @param projectId 项目id
     * @return 用户加入项目的关联
     */
    List<ProjectUserJoinMapperDbto> queryJoinMappersByProjectAndUser(final long projectId, final long userId);

    /**
     * 根据项目id与用户id确定用户对项目的加入状态
     *
     * @param userId    用户id
     * @param projectId 项目id
     * @return 用户对项目的加入状态
     */
    default boolean judgeUserJoinProjectStatus(final long userId, final long projectId) {
        // Any count above zero counts as joined; the number of teams is ignored.
        return showThisService().queryJoinMappersByProjectAndUser(projectId, userId).size() > 0;
    }


    /**
     * 根据项目id与用户id校验用户是否有阅读项目的权限
     *
     * @param userId    用户id
     * @param projectId 项目id
     */
    default void validateUserJoinProjectPermission(final long userId, final long projectId) {
        // Fails with the noRead permission status instead of returning false, so callers use it as
        // a guard.
        AssertUtil.assertPermission(showThisService().judgeUserJoinProjectStatus(userId, projectId), Status.Permission.noRead, "不可以阅读项目id:[%s]", projectId);
    }

    /**
     * 根据项目id与用户id确定用户拥有项目的管理状态
     *
     * @param userId    用户id
     * @param projectId 项目id
     * @return 用户对项目的管理状态
     */
    default boolean judgeUserManageProjectStatus(final long userId, final long projectId) {
        // One modifying mapper is enough; other read-only memberships do not reduce the grant.
        return showThisService().queryJoinMappersByProjectAndUser(projectId, userId)
                .stream().anyMatch(ProjectUserJoinMapperDbto::ifModifyProject);
    }

    /**
     * 根据id查询用户所有加入的项目团队关联集合
     *
     * @param userId 用户id
     * @return 用户所有加入的有效项目
     */
    List<ProjectUserJoinMapperDbto> queryProjectUserJoinMappersByUser(final long userId);

    /**
     * 根据id查询用户所有加入的项目团队管理关联集合
     *
     * @param ownerUserId 用户id
     * @return 用户所有加入的有效项目
     */
    List<ProjectUserJoinMapperDbto> queryProjectUserJoinMappersByOwnerUser(final long ownerUserId);

    /**
     * 添加项目加入团队关联
     *
     * @param projectUserJoinMapperDbto 项目团队加入关联
     * @return 添加后项目团队加入关联
     */
    ProjectUserJoinMapperDbto addProjectUserJoinMapper(final ProjectUserJoinMapperDbto projectUserJoinMapperDbto);

    /**
     * 根据id获取项目-项目团队关联
     *
     * @param mapperId 关联id
     * @return 项目团队加入关联
     */
    @Deprecated
    default ProjectUserJoinMapperDbto getProjectUserJoinMapper(final long mapperId) {
        // Kept only as a delegate to getProjectUserJoinMapperById.
        return showThisService().getProjectUserJoinMapperById(mapperId);
    }

    /**
     * Get style: expected to fail rather than return null when the id is unknown.
     */
    ProjectUserJoinMapperDbto getProjectUserJoinMapperById(final long mapperId);

    /**
     * 返回用户加入项目团队关联，与团队成员相对应
     *
     * @param teamMemberId 团队成员id
     * @return 返回用户加入项目团队关联
     */
    Optional<ProjectUserJoinMapperDbto> queryProjectUserJoinMapperByMemberId(final long teamMemberId);

    /**
     * 根据工作用户id获取其适用于添加项目的排序号
     *
     * @param userId 用户id
     * @return 排序号
     */
    double queryProjectUserJoinMapperUseSorterForUser(final long userId);

    /**
     * 设置所有用户加入信息的中项目有效性状态
     *
     * @param projectId     项目id
     * @param processStatus 设置为项目有效性状态
     */
    void setProjectUserJoinMapperProjectStatusByProjectId(final long projectId, ProjectUsefulProcessStatus processStatus);


}
