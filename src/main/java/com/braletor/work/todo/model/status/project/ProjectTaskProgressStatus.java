package com.braletor.work.todo.model.status.project;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;

import java.util.stream.Stream;

/**
 * 任务的处理进度. A new task starts in planning. The allowed switches are planning to running,
 * running back to planning, running to finish, and finish back to running.
 */
public enum ProjectTaskProgressStatus {
    /** 计划中 (backlog) */
    planning,
    /** 进行中 (current) */
    running,
    /** 已完成 */
    finish;

    /** 需要处理的进行中的状态, used as the IN list of the to-do queries */
    public static Stream<ProjectTaskProgressStatus> showRunningStatusStream() {
        // Only running is listed, so planning and finish tasks never appear in to-do results.
        // Adding a status here widens every to-do query.
        return Stream.of(running);
    }

    /**
     * 检查能否从当前状态切换到next
     *
     * @throws BadReqException with the given status and message when the switch is not allowed,
     *                         switching to the same status included
     */
    public void validateNext(final ProjectTaskProgressStatus next, final Status.BadReq status,
                             final String fmt, final Object... args) {
        // The variable must be assigned on every branch before use. A new constant without its own
        // case falls to default, which rejects every switch away from it.
        final boolean allowed;
        switch (this) {
            case planning:
                // planning to finish is rejected, so a task must pass through running before it
                // can finish.
                allowed = next == running;
                break;
            case running:
                allowed = next == planning || next == finish;
                break;
            case finish:
                allowed = next == running;
                break;
            default:
                allowed = false;
        }
        // A same-status switch is also rejected here, e.g. running to running.
        if (!allowed) {
            throw new BadReqException(status, fmt, args);
        }
    }
}
