/*
 * MyBatis mapper for project overviews, adding a display label and a lookup of the single overview
 * that belongs to a project id.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ProjectOverviewDbto;

import java.util.Optional;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProjectOverviewDao extends BaseIdDateDao<ProjectOverviewDbto> {


  /** 通过项目id查询到唯一的的项目总览 */
  default Optional<ProjectOverviewDbto> selectUniqueOneByProjectId(final long projectId) {
    // Example entity whose only field set is the project id; it serves as the condition for
    // selectUniqueOne.
    final ProjectOverviewDbto condition = new ProjectOverviewDbto();
    condition.setProjectId(projectId);
    return selectUniqueOne(condition);
  }



  public default String showDataRecordName() {
    return "项目总览";
  }

}
