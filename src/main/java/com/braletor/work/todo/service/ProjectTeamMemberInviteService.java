package com.braletor.work.todo.service;

import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberInviteProcessDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberInviteTicketDbto;

import java.util.List;

/**
 * @Description 成员邀请
 */
public interface ProjectTeamMemberInviteService {


    /**
     * 创建项目团队成员邀请
     *
     * @param targetTeamId       期望从属的项目团队id
     * @param requireInviterSure 被邀请人加入时是否需要邀请人确认
     * @param inviteeTeamLiable  创建的成员是否具有团队负责权
     * @param inviteeManageTeam  创建的成员是否具有团队管理权
     * @param inviterMemberId    邀请人的团队成员id
     * @param expireSeconds      邀请票的有效秒数
     * @return
     */
    ProjectTeamMemberInviteTicketDbto createProjectTeamMemberInviteTicket(
            final long targetTeamId,
            final boolean requireInviterSure,
            final boolean inviteeTeamLiable,
            final boolean inviteeManageTeam,
            final long inviterMemberId,
            final long expireSeconds
    );

    /**
     * 根据邀请票id获取邀请票
     *
     * @param ticketId 邀请票id
     * @return 项目邀请票
     */
    ProjectTeamMemberInviteTicketDbto getProjectTeamMemberInviteTicketById(final long ticketId);

    /**
     * 根据检出码查询是否有邀请
     *
     */
    ProjectTeamMemberInviteTicketDbto getProjectTeamMemberInviteTicketByKey(final String ticketKey);

    /**
     * 添加邀请进度记录
     *
     * @param inviteProcess 邀请进度
     * @return 邀请进度
     */
    ProjectTeamMemberInviteProcessDbto addProjectTeamMemberInviteProcess(final ProjectTeamMemberInviteProcessDbto inviteProcess);

    /**
     * 根据邀请id查询邀请地所有进度
     *
     * @param ticketId 邀请id
     * @return
     */
    List<ProjectTeamMemberInviteProcessDbto> queryProjectTeamMemberInviteProcessByTicketId(final Long ticketId);

    /**
     * 根据id获取邀请进度
     *
     * @param inviteProcessId 邀请进度id
     * @return 邀请进度
     */
    ProjectTeamMemberInviteProcessDbto getProjectTeamMemberInviteProcess(long inviteProcessId);


    /**
     * 查询包含用户的邀请记录
     *
     * @param userId 该用户id相关的
     * @return
     */
    List<ProjectTeamMemberInviteTicketDbto> queryProjectTeamMemberInviteTicketByUser(long userId);

    /**
     * 设置团队邀请进度结束并设置所创建的成员
     *
     * @param inviteProcessId 邀请进度id
     * @param teamMemberId    成员id
     * @return 修改后的邀请信息
     */
    ProjectTeamMemberInviteProcessDbto setProjectTeamMemberInviteProcessFinish(Long inviteProcessId, Long teamMemberId);

}
