package com.braletor.work.todo.model.flag;

import com.braletor.framework.util.generic.define.SetLong;

import java.util.Collection;

/**
 * 关联到一个项目的对象, so a list of them can be resolved to projects in one batch.
 */
public interface MapperOneProjectFlag {

    /** 关联的项目id */
    Long showProjectId();

    /** 收集项目id (duplicates collapse in the set) */
    static <P extends MapperOneProjectFlag> SetLong findProjectIds(final Collection<P> beans) {
        // The whole collection becomes one id set, so callers can issue a single batch query
        // instead of one query per bean.
        return SetLong.of(MapperOneProjectFlag::showProjectId, beans);
    }
}
