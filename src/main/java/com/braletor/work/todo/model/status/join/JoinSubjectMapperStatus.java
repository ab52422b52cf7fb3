package com.braletor.work.todo.model.status.join;

/**
 * 加入关系(团队, 成员, 用户加入项目)的映射状态, stored by name.
 */
public enum JoinSubjectMapperStatus {
    /** 有效的 */
    useful,
    /** 已移除 */
    remove
}
