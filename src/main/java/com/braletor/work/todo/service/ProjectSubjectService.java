package com.braletor.work.todo.service;

/**
 * 项目主题服务
 */
public interface ProjectSubjectService {

}
