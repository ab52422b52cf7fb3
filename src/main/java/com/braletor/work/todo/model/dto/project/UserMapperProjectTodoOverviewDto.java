/*
 * A mutable bean holding one user's to-do counts within one project. The service fills in the
 * project and user ids and three counts: to-dos of the user's own members, to-dos of teams the
 * user is liable for, and to-dos of all teams the user joined. The int counts start at zero until
 * a setter runs.
 */
package com.braletor.work.todo.model.dto.project;

/**
 * 用户-项目任务-总览统计
 */
public class UserMapperProjectTodoOverviewDto {

    /**
     * projectId and userId name the pair the three counts belong to.
     */
    private long projectId;

    private long userId;

    /** 用户在项目内的待办 */
    private int memberTodoCount;

    /** 用户负责的团队的待办 */
    private int liableTeamTodoCount;

    /** 用户加入的所有团队的待办 */
    private int joinTeamTodoCount;

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getMemberTodoCount() {
        return memberTodoCount;
    }

    public void setMemberTodoCount(int memberTodoCount) {
        this.memberTodoCount = memberTodoCount;
    }

    public int getLiableTeamTodoCount() {
        return liableTeamTodoCount;
    }

    public void setLiableTeamTodoCount(int liableTeamTodoCount) {
        this.liableTeamTodoCount = liableTeamTodoCount;
    }

    public int getJoinTeamTodoCount() {
        return joinTeamTodoCount;
    }

    public void setJoinTeamTodoCount(int joinTeamTodoCount) {
        this.joinTeamTodoCount = joinTeamTodoCount;
    }
}
