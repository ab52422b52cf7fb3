/*
 * MyBatis mapper for project task groups, with one lookup that lists the groups of a set of
 * projects.
 */
package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.ProjectTaskGroupDbto;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 项目任务的组
 */
@Mapper
public interface ProjectTaskGroupDao extends BaseIdDateDao<ProjectTaskGroupDbto> {


  default List<ProjectTaskGroupDbto> selectListByProjectIds(final SetLong projectIds) {
    // Unlike the task query, no deletion or status filter is applied, so every group whose
    // projectId is in the set matches.
    final LambdaQueryWrapper<ProjectTaskGroupDbto> condition = new LambdaQueryWrapper<ProjectTaskGroupDbto>()
        .in(ProjectTaskGroupDbto::getProjectId, projectIds.out());
    // The set's emptiness is passed along with the query.
    return selectListIgnoreEmpty(condition, projectIds.isEmpty());
  }

}
