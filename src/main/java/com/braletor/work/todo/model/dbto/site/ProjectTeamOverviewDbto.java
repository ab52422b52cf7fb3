/*
 * Maps one row of t_project_team_overview, a team id with a member count and a task count. The
 * class only carries these values through getters and setters; nothing here computes or checks the
 * counts.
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
 * 项目的团队的总览: one row per team, its counts recounted from the current rows.
 */
@TableName("t_project_team_overview")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "项目的团队的总览",
        describe = "团队的计数总览, 每个团队一行"
)
public class ProjectTeamOverviewDbto extends AbstractSiteDbto<ProjectTeamOverviewDbto> {

    /**
     * Team id column; it is nullable, and no uniqueness is declared in this class.
     */
    @TableField(value = "f_team_id")
    @Column(comment = "团队id")
    private Long teamId;

    /**
     * Boxed Integer on a nullable column, so null (no count stored) stays distinct from zero.
     */
    @TableField(value = "f_member_count")
    @Column(comment = "成员数")
    private Integer memberCount;

    /**
     * Same boxed, nullable form as memberCount. Callers adding to it must guard against null
     * before unboxing.
     */
    @TableField(value = "f_task_count")
    @Column(comment = "任务数")
    private Integer taskCount;

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(Integer taskCount) {
        this.taskCount = taskCount;
    }
}
