package com.braletor.work.todo.model.flag;

import java.util.stream.Stream;

/**
 * 关联到用户的对象: gives the ids of the users it maps to.
 */
public interface MapperUsersFlag {

    /** 关联的用户id, never containing null */
    Stream<Long> showMapperUserIdStream();
}
