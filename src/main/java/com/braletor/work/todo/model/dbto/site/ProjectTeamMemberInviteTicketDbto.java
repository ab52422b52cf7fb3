/*
 * Maps one row of t_project_team_member_invite_ticket, an invite entry into one team. The row
 * holds a ticket key, the project and target team, the inviting user and member, three flags
 * deciding how an accepted invite is handled, and an expiry date. fillByInviterMember copies user
 * id, member id and project id from the inviting ProjectTeamMemberDbto. fillFutureJudgeStatus sets
 * the three flags from primitives, so after both calls every boolean column is non-null.
 * targetTeamId, ticketKey and expireDate still need their setters, and targetTeamId and expireDate
 * are NOT NULL columns.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;
import com.braletor.framework.model.dao.style5.AbstractSiteDbto;
import com.braletor.framework.model.document.flag.DatabaseTransformObject;
import com.braletor.framework.model.document.flag.DbtoClassFlag;

import java.util.Date;

/**
 * 连接到团队邀请成员的入口
 */
@TableName("t_project_team_member_invite_ticket")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "团队邀请成员的入口",
        describe = "团队邀请成员的入口"
)
public class ProjectTeamMemberInviteTicketDbto extends AbstractSiteDbto<ProjectTeamMemberInviteTicketDbto> {

    /**
     * At most 64 characters by its column definition. The column is nullable and no uniqueness is
     * declared here.
     */
    @TableField(value = "f_ticket_key")
    @Column(comment = "入口的key", length = 64)
    private String ticketKey;

    @TableField(value = "f_project_id")
    @Column(comment = "项目id")
    private Long projectId;

    /**
     * NOT NULL and set only through setTargetTeamId; neither fill method touches it.
     */
    @TableField(value = "f_target_team_id")
    @Column(comment = "邀请加入的团队id", isNull = false)
    private Long targetTeamId;

    @TableField(value = "f_inviter_user_id")
    @Column(comment = "邀请人的用户id", isNull = false)
    private Long inviterUserId;

    /**
     * Member row id of the inviter, copied from the inviter member's getId().
     */
    @TableField(value = "f_inviter_member_id")
    @Column(comment = "邀请人的成员id", isNull = false)
    private Long inviterMemberId;

    /**
     * NOT NULL. fillFutureJudgeStatus sets it from a primitive, so that path cannot leave it null.
     */
    @TableField(value = "f_require_inviter_sure")
    @Column(comment = "需要邀请人确认", isNull = false)
    private Boolean requireInviterSure;

    @TableField(value = "f_invitee_manage_team")
    @Column(comment = "被邀请人可管理团队", isNull = false)
    private Boolean inviteeManageTeam;

    @TableField(value = "f_invitee_team_liable")
    @Column(comment = "被邀请人为团队负责人", isNull = false)
    private Boolean inviteeTeamLiable;

    /**
     * Stored as DATETIME and NOT NULL. Nothing in this class compares it with the current time.
     */
    @TableField(value = "f_expire_date")
    @Column(comment = "过期时间", isNull = false, type = MySqlTypeConstant.DATETIME)
    private Date expireDate;

    /** 填入邀请人: its user id, member id and project */
    public void fillByInviterMember(final ProjectTeamMemberDbto inviterMember) {
        // projectId comes from the inviter's member row, not from the target team. targetTeamId is
        // set separately.
        this.inviterUserId = inviterMember.getUserId();
        // The inviter member must already be saved for getId() to give its row id.
        this.inviterMemberId = inviterMember.getId();
        this.projectId = inviterMember.getProjectId();
    }

    /** 填入将来判定用的状态 */
    public void fillFutureJudgeStatus(final boolean requireInviterSure, final boolean inviteeTeamLiable,
                                      final boolean inviteeManageTeam) {
        // Primitive parameters autobox to non-null Booleans and so meet the NOT NULL columns. The
        // parameter order (team liable before manage team) differs from the field order, so
        // positional calls must follow the signature.
        this.requireInviterSure = requireInviterSure;
        this.inviteeTeamLiable = inviteeTeamLiable;
        this.inviteeManageTeam = inviteeManageTeam;
    }

    public String getTicketKey() {
        return ticketKey;
    }

    public void setTicketKey(String ticketKey) {
        this.ticketKey = ticketKey;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getTargetTeamId() {
        return targetTeamId;
    }

    public void setTargetTeamId(Long targetTeamId) {
        this.targetTeamId = targetTeamId;
    }

    public Long getInviterUserId() {
        return inviterUserId;
    }

    public void setInviterUserId(Long inviterUserId) {
        this.inviterUserId = inviterUserId;
    }

    public Long getInviterMemberId() {
        return inviterMemberId;
    }

    public void setInviterMemberId(Long inviterMemberId) {
        this.inviterMemberId = inviterMemberId;
    }

    public Boolean getRequireInviterSure() {
        return requireInviterSure;
    }

    public void setRequireInviterSure(Boolean requireInviterSure) {
        this.requireInviterSure = requireInviterSure;
    }

    public Boolean getInviteeManageTeam() {
        return inviteeManageTeam;
    }

    public void setInviteeManageTeam(Boolean inviteeManageTeam) {
        this.inviteeManageTeam = inviteeManageTeam;
    }

    public Boolean getInviteeTeamLiable() {
        return inviteeTeamLiable;
    }

    public void setInviteeTeamLiable(Boolean inviteeTeamLiable) {
        this.inviteeTeamLiable = inviteeTeamLiable;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
}
