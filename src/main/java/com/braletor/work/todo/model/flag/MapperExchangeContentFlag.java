package com.braletor.work.todo.model.flag;

import com.braletor.framework.util.generic.define.OptionalString;

/**
 * 引用交换内容的对象.
 */
public interface MapperExchangeContentFlag {

    /** 交换内容的uniqueKey, empty when the object refers to no content */
    OptionalString showExchangeContentKey();
}
