/*
 * Maps one row of t_project_team_member_invite_process, tracking one invitee's progress through an
 * invite. The row records the ticket used, the invitee user, two acceptance flags and the member
 * id created from it. ifBothInviterAndInviteeAccept combines the two flags, and linkMemberId holds
 * a member row id. No column here is declared NOT NULL, so any field may be stored as null.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
import com.braletor.framework.model.dao.style5.AbstractSiteDbto;
import com.braletor.framework.model.document.flag.DatabaseTransformObject;
import com.braletor.framework.model.document.flag.DbtoClassFlag;

/**
 * 项目团队邀请成员的进度
 */
@TableName("t_project_team_member_invite_process")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "团队邀请成员的进度",
        describe = "团队邀请成员的记录"
)
public class ProjectTeamMemberInviteProcessDbto extends AbstractSiteDbto<ProjectTeamMemberInviteProcessDbto> {

    /**
     * Row id of the invite ticket this progress came through, matching
     * ProjectTeamMemberInviteTicketDbto ids.
     */
    @TableField(value = "f_ticket_id")
    @Column(comment = "邀请入口id")
    private Long ticketId;

    @TableField(value = "f_invitee_user_id")
    @Column(comment = "被邀请人的用户id")
    private Long inviteeUserId;

    /**
     * Boxed and nullable, so "not yet answered" (null) is kept apart from an explicit FALSE.
     */
    @TableField(value = "f_inviter_accept")
    @Column(comment = "邀请人同意")
    private Boolean inviterAccept;

    @TableField(value = "f_invitee_accept")
    @Column(comment = "被邀请人同意")
    private Boolean inviteeAccept;

    /**
     * Refers to a ProjectTeamMemberDbto row id. The column is nullable, so a progress row can
     * exist without a member.
     */
    @TableField(value = "f_link_member_id")
    @Column(comment = "所创建的成员id")
    private Long linkMemberId;

    /** 邀请人与被邀请人都已同意 */
    public boolean ifBothInviterAndInviteeAccept() {
        // Null counts as not accepted. With inviterAccept TRUE and inviteeAccept null the result
        // is false, and only TRUE on both sides gives true.
        return Boolean.TRUE.equals(inviterAccept) && Boolean.TRUE.equals(inviteeAccept);
    }

    public Long getTicketId() {
        return ticketId;
    }

    public void setTicketId(Long ticketId) {
        this.ticketId = ticketId;
    }

    public Long getInviteeUserId() {
        return inviteeUserId;
    }

    public void setInviteeUserId(Long inviteeUserId) {
        this.inviteeUserId = inviteeUserId;
    }

    public Boolean getInviterAccept() {
        return inviterAccept;
    }

    public void setInviterAccept(Boolean inviterAccept) {
        this.inviterAccept = inviterAccept;
    }

    public Boolean getInviteeAccept() {
        return inviteeAccept;
    }

    public void setInviteeAccept(Boolean inviteeAccept) {
        this.inviteeAccept = inviteeAccept;
    }

    public Long getLinkMemberId() {
        return linkMemberId;
    }

    public void setLinkMemberId(Long linkMemberId) {
        this.linkMemberId = linkMemberId;
    }
}
