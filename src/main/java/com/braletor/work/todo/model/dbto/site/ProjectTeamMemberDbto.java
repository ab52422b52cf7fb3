/*
 * Maps one row of t_project_team_member, a user's place in a team: team and project ids, a title,
 * mapping and project statuses, three permission flags and a note board id. fillFromProjectTeam
 * copies the team's id and project id and returns this.
 * ProjectUserJoinMapperDbto.fillFromProjectTeamMember and
 * ProjectTeamMemberInviteTicketDbto.fillByInviterMember later read ids from a member row. Most
 * columns are NOT NULL, so teamId, userId, both statuses, the three flags and markerNoteBoardId
 * must be set before an insert, while projectId and title may stay null. The nested interface
 * hands on a join mapper to a caller-supplied receiver.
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
 * 项目的团队的成员: one row per team and user.
 */
@TableName("t_project_team_member")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "项目的团队的成员",
        describe = "用户在项目团队中的成员"
)
public class ProjectTeamMemberDbto extends AbstractSiteDbto<ProjectTeamMemberDbto> {

    @TableField(value = "f_project_id")
    @Column(comment = "项目id")
    private Long projectId;

    /**
     * NOT NULL column, normally filled by fillFromProjectTeam from the team's row id.
     */
    @TableField(value = "f_team_id")
    @Column(comment = "团队id", isNull = false)
    private Long teamId;

    /**
     * NOT NULL, and fillFromProjectTeam does not set it, so it needs its own setUserId call.
     */
    @TableField(value = "f_user_id")
    @Column(comment = "用户id", isNull = false)
    private Long userId;

    @TableField(value = "f_title")
    @Column(comment = "成员的名字", length = 200)
    private String title;

    /**
     * VARCHAR(32) and NOT NULL, so an insert needs an explicit status. ifMapperUseful reads this
     * field.
     */
    @TableField(value = "f_mapper_status")
    @Column(comment = "成员的映射状态", isNull = false, type = MySqlTypeConstant.VARCHAR, length = 32)
    private JoinSubjectMapperStatus mapperStatus;

    @TableField(value = "f_project_status")
    @Column(comment = "项目的有效性状态", isNull = false, type = MySqlTypeConstant.VARCHAR, length = 32)
    private ProjectUsefulProcessStatus projectStatus;

    /**
     * Boxed Boolean on a NOT NULL column: Java accepts null here but the column does not.
     */
    @TableField(value = "f_manage_project")
    @Column(comment = "可管理项目", isNull = false)
    private Boolean manageProject;

    /**
     * Same NOT NULL rule as manageProject. It has no helper method, so callers read it through
     * getManageTeam and must handle null themselves.
     */
    @TableField(value = "f_manage_team")
    @Column(comment = "可管理团队", isNull = false)
    private Boolean manageTeam;

    /**
     * NOT NULL column; ifTeamLiable reads it as false when it is null in memory.
     */
    @TableField(value = "f_team_liable")
    @Column(comment = "团队负责人", isNull = false)
    private Boolean teamLiable;

    /**
     * NOT NULL, so a board id has to exist before this member row is inserted.
     */
    @TableField(value = "f_marker_note_board_id")
    @Column(comment = "留言板id", isNull = false)
    private Long markerNoteBoardId;

    /** 填入团队与项目 */
    public ProjectTeamMemberDbto fillFromProjectTeam(final ProjectTeamDbto team) {
        // The team must already carry its row id, since getId() is copied as is.
        this.teamId = team.getId();
        // The project id comes from the team, so a member always inherits the project its team
        // names.
        this.projectId = team.getProjectId();
        // Returns this so the fill can be used inline right after construction. The following
        // setters return void and end any chain.
        return this;
    }

    /** 是否团队负责人 */
    public boolean ifTeamLiable() {
        // Null-safe: Boolean.TRUE.equals gives false for both null and FALSE, so only an explicit
        // TRUE counts.
        return Boolean.TRUE.equals(teamLiable);
    }

    /** 成员的映射是否有效 */
    public boolean ifMapperUseful() {
        // Identity comparison is exact for enum constants. A null status yields false without
        // throwing.
        return mapperStatus == JoinSubjectMapperStatus.useful;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Boolean getManageProject() {
        return manageProject;
    }

    public void setManageProject(Boolean manageProject) {
        this.manageProject = manageProject;
    }

    public Boolean getManageTeam() {
        return manageTeam;
    }

    public void setManageTeam(Boolean manageTeam) {
        this.manageTeam = manageTeam;
    }

    public Boolean getTeamLiable() {
        return teamLiable;
    }

    public void setTeamLiable(Boolean teamLiable) {
        this.teamLiable = teamLiable;
    }

    public Long getMarkerNoteBoardId() {
        return markerNoteBoardId;
    }

    public void setMarkerNoteBoardId(Long markerNoteBoardId) {
        this.markerNoteBoardId = markerNoteBoardId;
    }

    /** 创建成员后接收一同创建的用户加入项目的映射 */
    @FunctionalInterface
    public interface ProjectTeamMemberFollowBeanConsumerAfterCreate {
        /**
         * Single abstract method, so a lambda or a method reference such as list::add can be
         * passed to receive each mapper.
         */
        void foundFollowBean(ProjectUserJoinMapperDbto mapper);
    }
}
