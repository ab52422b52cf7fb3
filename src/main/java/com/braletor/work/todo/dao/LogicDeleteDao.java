package com.braletor.work.todo.dao;

/** 拥有逻辑删除字段的语义声明接口. */
public interface LogicDeleteDao {


}
