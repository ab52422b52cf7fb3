/*
 * MyBatis mapper for project tasks. It lists the tasks of a set of projects that are not logically
 * deleted, copies a project's status onto every task row of that project in one update, and
 * logically deletes one task by id through updateSuccessOnly. Logical deletion here is a boolean
 * logicDelete column, not a status value.
 */
package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.dao.ExtendsBaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ProjectTaskDbto;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProjectTaskDao extends BaseIdDateDao<ProjectTaskDbto>, ExtendsBaseIdDateDao<ProjectTaskDbto> {


  /** 根据项目的列表id查询到所有未逻辑删除的任务(不论项目的状态如何) */
  default List<ProjectTaskDbto> selectListByProjectIds(final SetLong projectIds) {
    final LambdaQueryWrapper<ProjectTaskDbto> query = new LambdaQueryWrapper<ProjectTaskDbto>()
        .eq(ProjectTaskDbto::getLogicDelete, false)
        .in(ProjectTaskDbto::getProjectId, projectIds.out());
    // The set's emptiness is passed along with the query, as in the other set-based lookups.
    return selectListIgnoreEmpty(query, projectIds.isEmpty());
  }


  // ==================== 提供一些对状态的修改的支持

  /** 通过项目id修改全部项目任务的项目状态 */
  default int updateProjectStatusByProjectId(final long projectId,
                                             final ProjectUsefulProcessStatus status) {
    // The status is checked first, before any update is built.
    AssertUtil.assertMethodRequire(status, "status");

    final ProjectTaskDbto targetValue = new ProjectTaskDbto();
    // Only projectStatus is set on the value entity; every other field stays unset.
    targetValue.setProjectStatus(status);

    // The wrapper is created as an UpdateWrapper and switched to its lambda form, so the condition
    // can use getter references.
    final LambdaUpdateWrapper<ProjectTaskDbto> condition = new UpdateWrapper<ProjectTaskDbto>()
        .lambda();
    condition.eq(ProjectTaskDbto::getProjectId, projectId);

    // Returns the number of affected rows; zero means the project has no task rows, and that is
    // not treated as an error.
    return update(targetValue, condition);
  }



  // ==================== 用于删除
  /** 逻辑删除数据 */
  default void deleteLogicById(final long projectTaskId) {
    final ProjectTaskDbto record = new ProjectTaskDbto();
    // Only the flag is set, so the row stays in the table, and selectListByProjectIds then leaves
    // it out because that query requires logicDelete to be false.
    record.setLogicDelete(true);
    // BadReqException::new is handed to updateSuccessOnly as the factory for its failure
    // exception; nothing is returned on success.
    updateSuccessOnly(projectTaskId, record, BadReqException::new);
  }






}
