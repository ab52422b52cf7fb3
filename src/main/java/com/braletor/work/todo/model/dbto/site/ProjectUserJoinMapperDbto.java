/*
 * Maps one row of t_project_user_join_mapper, which links a user to a project through a team
 * member. The row holds project, user, team and member ids, mapping and project statuses, creator,
 * owner and manage flags, and a use status with a decimal sorter. fillFromProjectTeamMember copies
 * the four ids from a member row, so the member must carry its team, project and user ids and its
 * own saved id first. matchProjectId and ifModifyProject are null-safe checks on the loaded row.
 * ProjectTeamMemberDbto's nested consumer receives instances of this class, and
 * ProjectUserJoinMapperMarkerDbto reads its id and user id.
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

import java.util.Objects;

/**
 * 加入项目的用户: one row per team and user, linked to the team member row.
 */
@TableName("t_project_user_join_mapper")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "加入项目的用户",
        describe = "用户通过团队成员加入项目的映射"
)
public class ProjectUserJoinMapperDbto extends AbstractSiteDbto<ProjectUserJoinMapperDbto> {

    @TableField(value = "f_project_id")
    @Column(comment = "项目id")
    private Long projectId;

    @TableField(value = "f_user_id")
    @Column(comment = "用户id")
    private Long userId;

    @TableField(value = "f_team_id")
    @Column(comment = "团队id")
    private Long teamId;

    /**
     * Row id of the ProjectTeamMemberDbto this mapping came from, filled by
     * fillFromProjectTeamMember.
     */
    @TableField(value = "f_team_member_id")
    @Column(comment = "团队成员id")
    private Long teamMemberId;

    /**
     * VARCHAR(32) and nullable here, unlike the NOT NULL column of the same name on the member
     * table.
     */
    @TableField(value = "f_mapper_status")
    @Column(comment = "映射状态", type = MySqlTypeConstant.VARCHAR, length = 32)
    private JoinSubjectMapperStatus mapperStatus;

    @TableField(value = "f_project_status")
    @Column(comment = "项目的有效性状态", type = MySqlTypeConstant.VARCHAR, length = 32)
    private ProjectUsefulProcessStatus projectStatus;

    /**
     * Boxed flag. None of the shown helpers read it, including ifModifyProject.
     */
    @TableField(value = "f_create_project")
    @Column(comment = "项目创建者")
    private Boolean createProject;

    @TableField(value = "f_owner_project")
    @Column(comment = "项目所有者")
    private Boolean ownerProject;

    @TableField(value = "f_manage_project")
    @Column(comment = "可管理项目")
    private Boolean manageProject;

    /**
     * Boxed Boolean, so a null use status stays distinct from FALSE.
     */
    @TableField(value = "f_use_status")
    @Column(comment = "使用状态")
    private Boolean useStatus;

    /**
     * Sixteen digits with four after the point, leaving twelve before it, e.g. 123.4567 fits.
     */
    @TableField(value = "f_use_sorter")
    @Column(comment = "使用排序号", length = 16, decimalLength = 4)
    private Double useSorter;

    /** 由团队成员填入项目, 团队, 用户和成员id */
    public void fillFromProjectTeamMember(final ProjectTeamMemberDbto member) {
        // Copies ids only. Statuses, flags and the sorter keep their current values and must be
        // set separately.
        this.projectId = member.getProjectId();
        this.teamId = member.getTeamId();
        this.userId = member.getUserId();
        // Takes the member's own row id from the base class, so the member must be saved first.
        this.teamMemberId = member.getId();
    }

    public boolean matchProjectId(final Long projectId) {
        // Objects.equals is null-safe: a null argument matches only a row whose projectId is also
        // null.
        return Objects.equals(this.projectId, projectId);
    }

    /** 可修改项目: manage or owner */
    public boolean ifModifyProject() {
        // Either flag alone allows modification, and null counts as false. manageProject null with
        // ownerProject TRUE gives true, and both null gives false.
        return Boolean.TRUE.equals(manageProject) || Boolean.TRUE.equals(ownerProject);
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public Long getTeamMemberId() {
        return teamMemberId;
    }

    public void setTeamMemberId(Long teamMemberId) {
        this.teamMemberId = teamMemberId;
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

    public Boolean getCreateProject() {
        return createProject;
    }

    public void setCreateProject(Boolean createProject) {
        this.createProject = createProject;
    }

    public Boolean getOwnerProject() {
        return ownerProject;
    }

    public void setOwnerProject(Boolean ownerProject) {
        this.ownerProject = ownerProject;
    }

    public Boolean getManageProject() {
        return manageProject;
    }

    public void setManageProject(Boolean manageProject) {
        this.manageProject = manageProject;
    }

    public Boolean getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Boolean useStatus) {
        this.useStatus = useStatus;
    }

    public Double getUseSorter() {
        return useSorter;
    }

    public void setUseSorter(Double useSorter) {
        this.useSorter = useSorter;
    }
}
