/*
 * Maps t_project_overview, which keeps three counts for a project: teams, team members and tasks.
 * One factory builds the starting row for a new project with all counts at zero. The other counts
 * given lists of task, team and member rows into a bean that holds only the counts. The counts are
 * stored values, so they change only when a caller writes one of these beans.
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

import java.util.List;

/**
 * 项目总览: one row per project, its counts recounted from the current rows.
 */
@TableName("t_project_overview")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "项目总览",
        describe = "项目的计数总览, 每个项目一行"
)
public class ProjectOverviewDbto extends AbstractSiteDbto<ProjectOverviewDbto> {

    /**
     * Declared isNull = false. ProjectDbto holds no overview id, so this column is what ties an
     * overview to its project.
     */
    @TableField(value = "f_project_id")
    @Column(comment = "项目id", isNull = false)
    private Long projectId;

    @TableField(value = "f_team_count")
    @Column(comment = "团队数", isNull = false)
    private Integer teamCount;

    @TableField(value = "f_team_member_count")
    @Column(comment = "团队成员数", isNull = false)
    private Integer teamMemberCount;

    @TableField(value = "f_task_count")
    @Column(comment = "任务数", isNull = false)
    private Integer taskCount;

    /** 项目的初始总览: the project id and zero counts */
    public static ProjectOverviewDbto createInitInstanceByProjectId(final Long projectId) {
        // Each count starts at 0 because every count column is isNull = false. projectId is copied
        // as given, so a null id would fail the NOT NULL column on insert.
        final ProjectOverviewDbto overview = new ProjectOverviewDbto();
        overview.setProjectId(projectId);
        overview.setTeamCount(0);
        overview.setTeamMemberCount(0);
        overview.setTaskCount(0);
        return overview;
    }

    /** 由当前的任务, 团队和成员统计出的总览; it carries only the counts, as an update bean. */
    public static ProjectOverviewDbto createCountOverviewByTasksAndTeamAndMembers(final List<ProjectTaskDbto> tasks,
                                                                                  final List<ProjectTeamDbto> teams,
                                                                                  final List<ProjectTeamMemberDbto> members) {
        // projectId stays null here, so the bean says nothing about which overview row it belongs
        // to.
        final ProjectOverviewDbto overview = new ProjectOverviewDbto();
        // Counts are list sizes: 3 tasks, 2 teams and 5 members give taskCount 3, teamCount 2 and
        // teamMemberCount 5. The lists are counted as passed, duplicates included, and a null list
        // throws.
        overview.setTaskCount(tasks.size());
        overview.setTeamCount(teams.size());
        overview.setTeamMemberCount(members.size());
        return overview;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Integer getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(Integer teamCount) {
        this.teamCount = teamCount;
    }

    public Integer getTeamMemberCount() {
        return teamMemberCount;
    }

    public void setTeamMemberCount(Integer teamMemberCount) {
        this.teamMemberCount = teamMemberCount;
    }

    public Integer getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(Integer taskCount) {
        this.taskCount = taskCount;
    }
}
