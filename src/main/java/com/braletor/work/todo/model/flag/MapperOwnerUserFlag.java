package com.braletor.work.todo.model.flag;

import com.braletor.framework.util.generic.define.SetLong;

import java.util.Collection;

/**
 * 属于一个所有者用户的对象, so a list of them can be resolved to users in one batch.
 */
public interface MapperOwnerUserFlag {

    /** 所有者的用户id */
    Long showOwnerUserId();

    /** 收集所有者用户id (duplicates collapse in the set) */
    static <U extends MapperOwnerUserFlag> SetLong findOwnerUserIds(final Collection<U> beans) {
        // The whole collection becomes one id set, so callers can issue a single batch query
        // instead of one query per bean.
        return SetLong.of(MapperOwnerUserFlag::showOwnerUserId, beans);
    }
}
