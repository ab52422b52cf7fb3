/*
 * MyBatis mapper for project team overviews (ProjectTeamOverviewDbto) that keeps the inherited
 * BaseIdDateDao operations and adds only a fixed display label.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ProjectTeamOverviewDbto;

import org.apache.ibatis.annotations.Mapper;

/**
 * 项目的团队的总览
 *
 */
@Mapper
public interface ProjectTeamOverviewDao extends BaseIdDateDao<ProjectTeamOverviewDbto> {


  public default String showDataRecordName() {
    return "项目的团队的总览";
  }



}
