package com.braletor.work.todo.model.status.project;

/**
 * 项目的有效性状态. It is stored by name on the project and copied to the project's tasks, teams,
 * members and user join mappers when the project status changes.
 */
public enum ProjectUsefulProcessStatus {
    /** 有效, the normal state (also the state an unfrozen project returns to) */
    useful,
    /** 冻结 */
    frozen,
    /** 删除: the project's logical delete */
    delete
}
