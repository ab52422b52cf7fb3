/*
 * Pairs a task with the Cause for which a user must handle it, so callers can tell direct
 * assignments from tasks picked up through a liable team.
 */
package com.braletor.work.todo.model.dto.task;

import com.braletor.work.todo.model.dbto.site.ProjectTaskDbto;

/**
 * 一个任务, 以及用户为什么要负责它
 */
public class UserTodoTaskCauseBean {

    /** 用户负责任务的原因 */
    public enum Cause {
        /** 任务的待办成员是用户的成员 */
        todoMember,
        /** 任务没有待办成员, 而用户负责任务的待办团队 */
        liableTeam
    }

    /**
     * Both fields are final and set only by the constructor, so a bean never changes after it is
     * built.
     */
    private final ProjectTaskDbto task;

    private final Cause cause;

    public UserTodoTaskCauseBean(final ProjectTaskDbto task, final Cause cause) {
        this.task = task;
        this.cause = cause;
    }

    public ProjectTaskDbto getTask() {
        return task;
    }

    public Cause getCause() {
        return cause;
    }
}
