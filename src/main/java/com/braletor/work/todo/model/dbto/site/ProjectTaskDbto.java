/*
 * Maps t_project_task, a task under a project. It holds the task's progress, a copy of the
 * project's status, the team and member it waits on, the team and member it is done for, and the
 * team and member that created it. The predicates read progress and status, and
 * countCauseBeanByUserLiable decides whether a given user is responsible for the task and why.
 * Only logicDelete is filled automatically on insert, so project status, board id, history flag
 * and progress, all NOT NULL, must be set before insert.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.Index;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;
import com.braletor.framework.model.dao.style5.AbstractSiteDbto;
import com.braletor.framework.model.document.flag.DatabaseTransformObject;
import com.braletor.framework.model.document.flag.DbtoClassFlag;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dto.task.UserTodoTaskCauseBean;
import com.braletor.work.todo.model.status.project.ProjectTaskProgressStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * 项目任务
 */
@TableName("t_project_task")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "项目任务",
        describe = "项目下的任务"
)
public class ProjectTaskDbto extends AbstractSiteDbto<ProjectTaskDbto> {

    @TableField(value = "f_project_id")
    @Column(comment = "项目id")
    private Long projectId;

    /**
     * A copy of the project's status kept on the task. ifTodoHandle reads this copy, so its answer
     * follows the project only as far as this column is kept in step.
     */
    @TableField(value = "f_project_status")
    @Column(comment = "项目的有效性状态", isNull = false, type = MySqlTypeConstant.VARCHAR, length = 32)
    private ProjectUsefulProcessStatus projectStatus;

    @TableField(value = "f_marker_note_board_id")
    @Column(comment = "留言板id", isNull = false)
    private Long markerNoteBoardId;

    @TableField(value = "f_have_history_version")
    @Column(comment = "是否有历史版本", isNull = false)
    private Boolean haveHistoryVersion;

    @TableField(value = "f_progress_status")
    @Column(comment = "任务的处理进度", isNull = false, type = MySqlTypeConstant.VARCHAR, length = 32)
    private ProjectTaskProgressStatus progressStatus;

    @TableField(value = "f_todo_team_id")
    @Column(comment = "待办团队id")
    private Long todoTeamId;

    /**
     * When set, countCauseBeanByUserLiable decides only from this id and ignores the team.
     */
    @TableField(value = "f_todo_team_member_id")
    @Column(comment = "待办团队成员id, 为空即没有指定处理人")
    private Long todoTeamMemberId;

    @TableField(value = "f_work_for_team_id")
    @Column(comment = "为之工作的团队id")
    private Long workForTeamId;

    @TableField(value = "f_work_for_team_member_id")
    @Column(comment = "为之工作的团队成员id")
    private Long workForTeamMemberId;

    @TableField(value = "f_create_team_id")
    @Column(comment = "创建任务的团队id")
    private Long createTeamId;

    @TableField(value = "f_create_team_member_id")
    @Column(comment = "创建任务的团队成员id")
    private Long createTeamMemberId;

    // FieldFill.INSERT lets the MyBatis-Plus meta object handler supply false on insert.
    @TableField(value = "f_logic_delete", fill = FieldFill.INSERT)
    @Column(comment = "这个实体有没有被删除", isNull = false)
    @Index
    private Boolean logicDelete;

    /** 设置进度状态 */
    public void fillProgressByStatus(final ProjectTaskProgressStatus status) {
        // Any status is accepted, including null, without checking the current one. It does the
        // same as setProgressStatus.
        this.progressStatus = status;
    }

    /** 是否处于进行中的状态 */
    public boolean ifRunning() {
        // True when progressStatus is the same constant as one of the statuses from
        // showRunningStatusStream. Which statuses count is decided there.
        return ProjectTaskProgressStatus.showRunningStatusStream().anyMatch(status -> status == progressStatus);
    }

    /** 是否还需要处理: not finished, in a useful project */
    public boolean ifTodoHandle() {
        // A finished task gives false whatever the project, and otherwise the project copy must be
        // useful. A null progress is not finish, so it counts as still to do in a useful project.
        return progressStatus != ProjectTaskProgressStatus.finish
                && projectStatus == ProjectUsefulProcessStatus.useful;
    }

    /** 没有指定待办成员 */
    public boolean haveNotTodoTeamMemberId() {
        // True sends countCauseBeanByUserLiable past the member check to the team checks.
        return todoTeamMemberId == null;
    }

    /**
     * 统计用户负责这个任务的原因: the task's to-do member is one of the user's members, or the task
     * has no to-do member and the user is liable for its to-do team (a team liable member row of
     * the user in that team, or the team's liable member among the user's members).
     *
     * @param teams         the project's teams
     * @param teamMembers   the user's member rows
     * @param mineMemberIds the user's member ids in the task's project
     * @return the cause, empty when the user is not liable for the task
     */
    public Optional<UserTodoTaskCauseBean> countCauseBeanByUserLiable(final List<ProjectTeamDbto> teams,
                                                                      final List<ProjectTeamMemberDbto> teamMembers,
                                                                      final SetLong mineMemberIds) {
        // The set is taken once and used by both the member branch and the team branch.
        final Set<Long> mineIds = mineMemberIds.out();
        if (todoTeamMemberId != null) {
            return mineIds.contains(todoTeamMemberId)
                    ? Optional.of(new UserTodoTaskCauseBean(this, UserTodoTaskCauseBean.Cause.todoMember))
                    : Optional.empty();
        }
        // With no member and no team, no user is liable.
        if (todoTeamId == null) {
            return Optional.empty();
        }
        final boolean liableByMember = teamMembers.stream()
                .anyMatch(member -> todoTeamId.equals(member.getTeamId()) && member.ifTeamLiable());
        // The null test on the team's liable member id comes before contains, so a team without
        // one never matches.
        final boolean liableByTeam = teams.stream()
                .anyMatch(team -> todoTeamId.equals(team.getId())
                        && team.getLiableMemberId() != null
                        && mineIds.contains(team.getLiableMemberId()));
        return liableByMember || liableByTeam
                ? Optional.of(new UserTodoTaskCauseBean(this, UserTodoTaskCauseBean.Cause.liableTeam))
                : Optional.empty();
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public ProjectUsefulProcessStatus getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(ProjectUsefulProcessStatus projectStatus) {
        this.projectStatus = projectStatus;
    }

    public Long getMarkerNoteBoardId() {
        return markerNoteBoardId;
    }

    public void setMarkerNoteBoardId(Long markerNoteBoardId) {
        this.markerNoteBoardId = markerNoteBoardId;
    }

    public Boolean getHaveHistoryVersion() {
        return haveHistoryVersion;
    }

    public void setHaveHistoryVersion(Boolean haveHistoryVersion) {
        this.haveHistoryVersion = haveHistoryVersion;
    }

    public ProjectTaskProgressStatus getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(ProjectTaskProgressStatus progressStatus) {
        this.progressStatus = progressStatus;
    }

    public Long getTodoTeamId() {
        return todoTeamId;
    }

    public void setTodoTeamId(Long todoTeamId) {
        this.todoTeamId = todoTeamId;
    }

    public Long getTodoTeamMemberId() {
        return todoTeamMemberId;
    }

    /**
     * Setting null moves countCauseBeanByUserLiable from the member check to the team checks.
     */
    public void setTodoTeamMemberId(Long todoTeamMemberId) {
        this.todoTeamMemberId = todoTeamMemberId;
    }

    public Long getWorkForTeamId() {
        return workForTeamId;
    }

    public void setWorkForTeamId(Long workForTeamId) {
        this.workForTeamId = workForTeamId;
    }

    public Long getWorkForTeamMemberId() {
        return workForTeamMemberId;
    }

    public void setWorkForTeamMemberId(Long workForTeamMemberId) {
        this.workForTeamMemberId = workForTeamMemberId;
    }

    public Long getCreateTeamId() {
        return createTeamId;
    }

    public void setCreateTeamId(Long createTeamId) {
        this.createTeamId = createTeamId;
    }

    public Long getCreateTeamMemberId() {
        return createTeamMemberId;
    }

    public void setCreateTeamMemberId(Long createTeamMemberId) {
        this.createTeamMemberId = createTeamMemberId;
    }

    public Boolean getLogicDelete() {
        return logicDelete;
    }

    /**
     * A value set before insert is kept, since DaoMetaObjectHandler fills logicDelete only when it
     * is null.
     */
    public void setLogicDelete(Boolean logicDelete) {
        this.logicDelete = logicDelete;
    }
}
