/*
 * Maps one row of t_project: its status, creator and owner user ids, the owner's team member id,
 * title, logo, a history flag, a key into exchanged content and the id of its note board.
 * fillByCreateUserId sets the two user ids together and ifDelete reads the status. queryWrapper
 * gives each query a fresh condition builder, and ProjectFollowBeanConsumerAfterCreate is the
 * callback that receives the rows made alongside a new project. Status, history flag and board id
 * have no default here, and all of them, like both user ids, are NOT NULL, so a caller must set
 * them before inserting.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;
import com.braletor.framework.model.dao.style5.AbstractSiteDbto;
import com.braletor.framework.model.document.flag.DatabaseTransformObject;
import com.braletor.framework.model.document.flag.DbtoClassFlag;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

/**
 * 项目. Logical delete works through usefulProcessStatus (delete), not through a logicDelete field.
 */
@TableName("t_project")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "项目",
        describe = "项目实体基本数据"
)
public class ProjectDbto extends AbstractSiteDbto<ProjectDbto> {

    /**
     * Declared VARCHAR(32), so the enum status is kept as text. A null here fails the NOT NULL
     * column on insert.
     */
    @TableField(value = "f_useful_process_status")
    @Column(comment = "项目的有效性状态", isNull = false, type = MySqlTypeConstant.VARCHAR, length = 32)
    private ProjectUsefulProcessStatus usefulProcessStatus;

    @TableField(value = "f_owner_user_id")
    @Column(comment = "项目所有者的用户id", isNull = false)
    private Long ownerUserId;

    // Set once the creator's team member exists, after the project row is inserted.
    @TableField(value = "f_owner_member_id")
    @Column(comment = "项目所有者的团队成员id")
    private Long ownerMemberId;

    @TableField(value = "f_create_user_id")
    @Column(comment = "创建者的用户id", isNull = false)
    private Long createUserId;

    @TableField(value = "f_title")
    @Column(comment = "项目的名字", length = 200)
    private String title;

    @TableField(value = "f_have_history_version")
    @Column(comment = "是否有历史版本", isNull = false)
    private Boolean haveHistoryVersion;

    /**
     * Same 200-character size as ContentExchangeDbto.uniqueKey, so any key from that table fits
     * here.
     */
    @TableField(value = "f_exchange_content_unique_key")
    @Column(comment = "交换内容的uniqueKey", length = 200)
    private String exchangeContentUniqueKey;

    @TableField(value = "f_logo_resource")
    @Column(comment = "项目的logo资源", length = 1000)
    private String logoResource;

    @TableField(value = "f_marker_note_board_id")
    @Column(comment = "留言板id", isNull = false)
    private Long markerNoteBoardId;

    /** A new query wrapper for this table, to be chained with lambda(). */
    public static QueryWrapper<ProjectDbto> queryWrapper() {
        // Returns a new wrapper on each call, because a wrapper collects conditions as it is
        // chained. A shared one would carry old conditions into the next query.
        return new QueryWrapper<>();
    }

    /** 项目是否已被(逻辑)删除 */
    public boolean ifDelete() {
        // Compares enum identity, so a null status or any status other than delete gives false.
        return usefulProcessStatus == ProjectUsefulProcessStatus.delete;
    }

    /** 创建者即为所有者: sets createUserId and ownerUserId; calling it again changes nothing. */
    public void fillByCreateUserId(final long createUserId) {
        // The parameter is a primitive long, so passing a null Long throws on unboxing.
        // fillByCreateUserId(42) sets both ids to 42, and a later call with 7 moves both to 7.
        this.createUserId = createUserId;
        this.ownerUserId = createUserId;
    }

    public ProjectUsefulProcessStatus getUsefulProcessStatus() {
        return usefulProcessStatus;
    }

    public void setUsefulProcessStatus(ProjectUsefulProcessStatus usefulProcessStatus) {
        this.usefulProcessStatus = usefulProcessStatus;
    }

    public Long getOwnerUserId() {
        return ownerUserId;
    }

    /**
     * Setting the owner here can make it differ from createUserId, which fillByCreateUserId keeps
     * equal.
     */
    public void setOwnerUserId(Long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public Long getOwnerMemberId() {
        return ownerMemberId;
    }

    public void setOwnerMemberId(Long ownerMemberId) {
        this.ownerMemberId = ownerMemberId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getHaveHistoryVersion() {
        return haveHistoryVersion;
    }

    public void setHaveHistoryVersion(Boolean haveHistoryVersion) {
        this.haveHistoryVersion = haveHistoryVersion;
    }

    public String getExchangeContentUniqueKey() {
        return exchangeContentUniqueKey;
    }

    public void setExchangeContentUniqueKey(String exchangeContentUniqueKey) {
        this.exchangeContentUniqueKey = exchangeContentUniqueKey;
    }

    public String getLogoResource() {
        return logoResource;
    }

    public void setLogoResource(String logoResource) {
        this.logoResource = logoResource;
    }

    public Long getMarkerNoteBoardId() {
        return markerNoteBoardId;
    }

    public void setMarkerNoteBoardId(Long markerNoteBoardId) {
        this.markerNoteBoardId = markerNoteBoardId;
    }

    /** 创建项目后接收一同创建的数据 */
    @FunctionalInterface
    public interface ProjectFollowBeanConsumerAfterCreate {
        /**
         * A functional interface, so a lambda can receive all five rows in one call, in this
         * order: overview, note board, user join mapping, team and team member.
         */
        void foundFollowBean(ProjectOverviewDbto projectOverview,
                             MarkerSubjectNoteBoardDbto noteBoard,
                             ProjectUserJoinMapperDbto userJoinMapper,
                             ProjectTeamDbto projectTeam,
                             ProjectTeamMemberDbto projectTeamMember);
    }
}
