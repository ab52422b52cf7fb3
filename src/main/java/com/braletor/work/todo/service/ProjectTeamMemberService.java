package com.braletor.work.todo.service;

import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodReadGetOneBeanById;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.standard.CustomException;
import com.braletor.framework.core.exception.standard.CustomExceptionSupplier;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.generic.define.OptionalSetString;
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.ioc.ServiceInnerAopSupport;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberInviteProcessDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberInviteTicketDbto;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperDbto;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperMarkerDbto;
import com.braletor.work.todo.model.dto.marker.SubjectMarkerGatherDto;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.List;
import java.util.Optional;

/**
 * @Description 团队成员服务
 */
public interface ProjectTeamMemberService extends ServiceInnerAopSupport<ProjectTeamMemberService> {
    /**
     * The show* accessors hand back service instances used by the default methods below; calls go
     * through them rather than plain this so the defaults can reach the other services and this
     * one's own view.
     */
    ProjectTeamService showProjectTeamService();

    ProjectUserService showProjectUserService();

    ProjectService showProjectService();

    ProjectTeamMemberInviteService showProjectTeamMemberInviteService();

    ProjectTeamMemberService showProjectTeamMemberService();

    /**
     * 校验团队 "团队与成员id" 一致性的校验方法
     *
     * @param teamId                 团队id
     * @param teamMemberId           成员id
     * @param exceptionSupplier      异常抛出提供器
     * @return 团队id
     * @throws E 检验不通过时返回 此错误
     */
    default <E extends CustomException> Optional<Long> validateTeamMatchMemberReturnNullable(final Long teamId, final Long teamMemberId, final CustomExceptionSupplier<E> exceptionSupplier) throws E {
        // Exactly one of four outcomes: member given, member's team wins and a differing teamId
        // fails; only teamId given, it must exist; neither given, empty Optional with no lookup.
        if (teamMemberId != null) {
            final ProjectTeamMemberDbto member = showThisService().getProjectTeamMember(teamMemberId);
            // A null teamId skips the comparison, so the member's own team is returned unchecked.
            // For example teamId 7 with a member in team 9 throws, while teamId null returns 9.
            if (teamId != null && !teamId.equals(member.getTeamId())) {
                throw exceptionSupplier.supply("teamId:[%s],teamMemberId:[%s]不匹配", teamId, teamMemberId);
            }
            return Optional.of(member.getTeamId());
        } else {
            if (teamId != null) {
                // The team row itself is discarded; the query only proves existence before teamId
                // is echoed back.
                showProjectTeamService().queryProjectTeam(teamId).orElseThrow(() -> {
                    return exceptionSupplier.supply("不存在团队id:[%s]", teamId);
                });
            }
            return Optional.ofNullable(teamId);
        }
    }

    /**
     * 在团队下根据已有的成员创建成员
     *
     * @param userId         用户id
     * @param team           团队数据行
     * @param ifLiable       项目负责人
     * @param ifManage       可修改项目
     * @param ifRead         可检阅项目
     * @param ifManageTeam   可修改团队
     * @param ifTeamLiable   项目团队负责人
     * @param followConsumer 用于添加 团队成员创建后的操作
     * @return 成员
     */
    ProjectTeamMemberDbto createUserProjectTeamMemberByTeam(
            final long userId, final ProjectTeamDbto team,
            final boolean ifLiable, final boolean ifManage, final boolean ifRead,
            final boolean ifManageTeam, final boolean ifTeamLiable,
            final ProjectTeamMemberDbto.ProjectTeamMemberFollowBeanConsumerAfterCreate followConsumer);

    /**
     * 查询用户在团队中的成员
     *
     * @param teamId 团队id
     * @param userId 用户id
     * @return
     */
    Optional<ProjectTeamMemberDbto> queryProjectTeamMembersByTeamAndUser(long teamId, long userId);

    /**
     * 查询用户在项目中参加的所有团队成员
     *
     * @param projectId 项目id
     * @param userId
     * @return
     */
    List<ProjectTeamMemberDbto> queryProjectUserJoinMembersByProjectAndUser(long projectId, long userId);

    /**
     * 根据成员id获取成员信息
     *
     * @param memberId 团队成员id
     * @return 团队成员
     */
    @Deprecated
    @CodeStandardMethodReadGetOneBeanById
    default ProjectTeamMemberDbto getProjectTeamMember(final long memberId) {
        // Kept only as a delegate; new callers should use getProjectTeamMemberById directly.
        return getProjectTeamMemberById(memberId);
    }

    @CodeStandardMethodReadGetOneBeanById
    ProjectTeamMemberDbto getProjectTeamMemberById(final long teamMemberId);

    /**
     * 设置团队成员负有团队责任状态
     *
     * @param teamMemberId 团队成员id
     * @param teamLiable   设置为负有团队责任
     * @return 修改后的团队成员
     */
    ProjectTeamMemberDbto setProjectTeamMemberTeamLiable(final long teamMemberId, final boolean teamLiable);

    /**
     * 设置团队成员负有团队管理状态
     *
     * @param teamMemberId 团队成员id
     * @param teamManage   设置为负有团队管理状态
     * @return 修改后的团队成员
     */
    ProjectTeamMemberDbto setProjectTeamMemberTeamManage(final long teamMemberId, final boolean teamManage);

    /**
     * 查询指定团队的下的所有成员
     *
     * @param teamId 团队id
     * @return 成员
     */
    List<ProjectTeamMemberDbto> queryProjectTeamMembersByTeam(long teamId);

    /**
     * 查询指定项目下的所有成员
     *
     * @param projectId 项目id
     * @return 成员
     */
    List<ProjectTeamMemberDbto> queryProjectTeamMembersByProject(long projectId);

    /**
     * 获取用户作为团队成员加入此项目的项目
     *
     * @param userId
     * @param projectId
     * @return
     */
    default List<ProjectTeamMemberDbto> getUserJoinProjectAsTeamMembers(final long userId, final long projectId) {
        // A user may hold several join mappers in one project, one per team membership, so this
        // yields a list; no mappers gives an empty id set.
        final List<ProjectUserJoinMapperDbto> mappers = showProjectUserService().queryJoinMappersByProjectAndUser(projectId, userId);
        // Duplicate member ids across mappers collapse in SetLong before the batch lookup.
        return showThisService().queryProjectTeamMembersByIds(SetLong.of(ProjectUserJoinMapperDbto::getTeamMemberId, mappers));
    }

    /**
     * 查询用户在任意项目团队下作为有效团队成员
     *
     * @param userId 用户id
     * @return
     */
    List<ProjectTeamMemberDbto> queryTeamMembersAnyProjectByUser(long userId);

    /**
     * 根据用户查询所有项目信息标记
     *
     * @param userId
     * @return
     */
    List<ProjectUserJoinMapperMarkerDbto> queryProjectUserJoinMapperMarkerByUser(long userId);

    /**
     * 根据查询用户加入项目时所对应的标记，并且按照标记键过滤
     *
     * @param userId       用户id
     * @param markerTitles 标记键
     * @return
     */
    List<ProjectUserJoinMapperMarkerDbto> queryProjectUserJoinMapperMarkerByUserAndMarkerTitles(long userId, OptionalSetString markerTitles);

    /**
     * 查询用户加入项目时标记的全集
     *
     * @param userId
     * @return
     */
    default SubjectMarkerGatherDto queryUserAllProjectMarkerAsGather(final long userId) {
        // Reads every marker of the user, unfiltered by title, and folds them into one gather
        // object.
        return ProjectUserJoinMapperMarkerDbto.asUserProjectGather(showThisService().queryProjectUserJoinMapperMarkerByUser(userId));
    }

    /**
     * 创建用户-加入项目-标记
     *
     * @param joinMapperId 目标加入标记id
     * @param markerTitle  标记键
     * @param markerValue  标记值
     * @return
     */
    ProjectUserJoinMapperMarkerDbto addProjectUserJoinMapperMarker(long joinMapperId, String markerTitle, OptionalString markerValue);

    /**
     * 修改项目-标记-值
     *
     * @param markerId    目标标记id
     * @param markerValue 标记值
     * @return
     */
    ProjectUserJoinMapperMarkerDbto setProjectUserJoinMapperMarkerValue(long markerId, OptionalString markerValue);

    /**
     * 删除用户-加入项目-标记
     *
     * @param markerId 目标标记id
     */
    void delProjectUserJoinMapperMarker(long markerId);

    /**
     * 根据标记id查询标记信息
     *
     * @param markerId 标记id
     * @return
     */
    @CodeStandardMethodReadGetOneBeanById
    ProjectUserJoinMapperMarkerDbto getProjectUserJoinMapperMarker(long markerId);


    // ============================-
    //          项目相关
    // ============================-


    /**
     * 通过邀请进度添加成员若符合角色则完成用户进入项目团队
     *
     * @param inviteProcess 邀请进度
     * @return 若满足条件创建则返回创建成员
     */
    default Optional<ProjectTeamMemberDbto> createProjectTeamMemberByInviteProcessIfMatchRole(final ProjectTeamMemberInviteProcessDbto inviteProcess) {
        //验证参数合法性
        AssertUtil.assertMethodRequire(inviteProcess, "inviteProcess");
        //验证进度是否结束
        if (inviteProcess.ifBothInviterAndInviteeAccept()) {
            //若结束证明都同意创建成员
            //查询项目团队邀请id
            final Long ticketId = inviteProcess.getTicketId();
            //根据id获取团队邀请
            final ProjectTeamMemberInviteTicketDbto ticket = showProjectTeamMemberInviteService().getProjectTeamMemberInviteTicketById(ticketId);
            //根据邀请查询目标团队
            final Long targetTeamId = ticket.getTargetTeamId();
            // The team is loaded before the duplicate-membership check, so a missing team fails
            // first.
            final ProjectTeamDbto targetTeam = showProjectTeamService().getProjectTeamById(targetTeamId);
            //尝试获取用户在此团队中的成员
            final Long targetMemberUserId = inviteProcess.getInviteeUserId();
            //查询用户在团队中的成员
            final Optional<ProjectTeamMemberDbto> joinTeamOptional = showProjectTeamMemberService().queryProjectTeamMembersByTeamAndUser(targetTeamId, targetMemberUserId);
            // Rejects a second membership in the same team; the process is left unfinished in that
            // case.
            if (joinTeamOptional.isPresent()) {
                //若已加入团队则抛出异常
                throw new BadReqException("用户已加入了团队:id[%s]", targetTeamId);
            }

            //根据团队创建成员
            final ProjectTeamMemberDbto member = createUserProjectTeamMemberByTeam(targetMemberUserId, targetTeam, false,
                    false, false, ticket.getInviteeManageTeam(), ticket.getInviteeTeamLiable(), mapper -> {
                    });
            //将进度设置为完成
            showProjectTeamMemberInviteService().setProjectTeamMemberInviteProcessFinish(inviteProcess.getId(), member.getId());
            //更新团队总览
            showProjectTeamService().refreshProjectTeamOverview(targetTeamId);
            //更新项目总和
            showProjectService().refreshProjectOverview(member.getProjectId());
            // Order matters: the member must exist before the process records its id, and
            // overviews refresh last so their counts include the new member. Project, read and
            // liable flags are always false here; only the two team flags come from the ticket.
            return Optional.of(member);
        }
        //若进度未结束则返回空
        return Optional.empty();
    }

    /**
     * 根据id批量获取成员
     *
     * @param teamMemberIds
     * @return
     */
    List<ProjectTeamMemberDbto> queryProjectTeamMembersByIds(SetLong teamMemberIds);

    /**
     * 查询包含当前负责团队的负责成员
     *
     * @param teamIds
     * @return
     */
    List<ProjectTeamMemberDbto> queryTeamLiableMembersByTeamIds(SetLong teamIds);

    /**
     * 查询团队管理成员
     *
     * @param projectIds 项目id
     * @return
     */
    List<ProjectTeamMemberDbto> queryProjectManageMembersByTeamIds(SetLong projectIds);

    /**
     * 将项目有效性状态批量更改到所有团队成员
     *
     * @param projectId
     * @param processStatus
     */
    void setTeamMemberProjectStatusByProjectId(long projectId, ProjectUsefulProcessStatus processStatus);

    /**
     * 直接根据id删除团队成员
     *
     * @param teamMemberId
     */
    void removeMemberFromTeamById(long teamMemberId);

}
