/*
 * Maps one row of table t_project_team, a team inside a project. The row holds the owning project
 * id, a mapping status, a project validity status, the creating user, a title, an exchange-content
 * key and the id of the responsible member. Plain getters and setters carry each column, and the
 * only logic is haveNotLiableMember, a null test on liableMemberId.
 * ProjectTeamMemberDbto.fillFromProjectTeam copies this row's id and project id, so a team must be
 * saved and carry an id before members are filled from it.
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
import com.braletor.work.todo.model.status.join.JoinSubjectMapperStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

/**
 * 项目的团队
 */
@TableName("t_project_team")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "项目的团队",
        describe = "项目下的团队"
)
public class ProjectTeamDbto extends AbstractSiteDbto<ProjectTeamDbto> {

    /**
     * Nullable column here, so a team row can be stored without a project id.
     */
    @TableField(value = "f_project_id")
    @Column(comment = "项目id")
    private Long projectId;

    /**
     * Enum kept in a VARCHAR(32) column, so whatever text a constant is persisted as must fit in
     * 32 characters. The column is nullable here, unlike the NOT NULL column of the same name on
     * the member table.
     */
    @TableField(value = "f_mapper_status")
    @Column(comment = "团队的映射状态", type = MySqlTypeConstant.VARCHAR, length = 32)
    private JoinSubjectMapperStatus mapperStatus;

    /**
     * Also VARCHAR(32) and nullable, so a null status is stored as is.
     */
    @TableField(value = "f_project_status")
    @Column(comment = "项目的有效性状态", type = MySqlTypeConstant.VARCHAR, length = 32)
    private ProjectUsefulProcessStatus projectStatus;

    @TableField(value = "f_create_user_id")
    @Column(comment = "创建者的用户id")
    private Long createUserId;

    @TableField(value = "f_title")
    @Column(comment = "团队的名字", length = 200)
    private String title;

    /**
     * Free text of at most 200 characters by its column definition.
     */
    @TableField(value = "f_exchange_content_unique_key")
    @Column(comment = "交换内容的uniqueKey", length = 200)
    private String exchangeContentUniqueKey;

    /**
     * Holds a member id, not a user id. Null means the team has no responsible member.
     */
    @TableField(value = "f_liable_member_id")
    @Column(comment = "团队负责人的成员id")
    private Long liableMemberId;

    /** 团队没有负责人 */
    public boolean haveNotLiableMember() {
        // True only when the id is null. An id that still points at a removed member counts as
        // having one, because nothing is looked up.
        return liableMemberId == null;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public JoinSubjectMapperStatus getMapperStatus() {
        return mapperStatus;
    }

    public void setMapperStatus(JoinSubjectMapperStatus mapperStatus) {
        this.mapperStatus = mapperStatus;
    }

    public ProjectUsefulProcessStatus getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(ProjectUsefulProcessStatus projectStatus) {
        this.projectStatus = projectStatus;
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

    public String getExchangeContentUniqueKey() {
        return exchangeContentUniqueKey;
    }

    public void setExchangeContentUniqueKey(String exchangeContentUniqueKey) {
        this.exchangeContentUniqueKey = exchangeContentUniqueKey;
    }

    public Long getLiableMemberId() {
        return liableMemberId;
    }

    public void setLiableMemberId(Long liableMemberId) {
        this.liableMemberId = liableMemberId;
    }
}
