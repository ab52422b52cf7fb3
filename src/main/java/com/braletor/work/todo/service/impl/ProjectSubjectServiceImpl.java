package com.braletor.work.todo.service.impl;

import com.braletor.work.todo.service.ProjectSubjectService;

import org.springframework.stereotype.Service;

/**
 * 项目主题服务层
 *
 */
@Service
public class ProjectSubjectServiceImpl implements ProjectSubjectService {

}
