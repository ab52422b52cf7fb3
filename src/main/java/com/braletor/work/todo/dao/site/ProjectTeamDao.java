/*
 * MyBatis mapper for project teams with two status changes. One sets a single team's mapper status
 * by id through updateSuccessOnly, with BadReqException as the failure factory. The other copies a
 * project status onto every team row of a project and returns the affected row count. It also adds
 * a fixed display label.
 */
package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.work.todo.dao.ExtendsBaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.status.join.JoinSubjectMapperStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import org.apache.ibatis.annotations.Mapper;

/**
 * 管理项目的团队的Dao
 *
 */
@Mapper
public interface ProjectTeamDao extends BaseIdDateDao<ProjectTeamDbto>, ExtendsBaseIdDateDao<ProjectTeamDbto> {

  default String showDataRecordName() {
    return "项目的团队";
  }

  // ==================== 提供一些对状态的修改的支持

  /** 通过id 修改映射状态 */
  default void updateMapperStatusById(final long teamId, final JoinSubjectMapperStatus status) {
    // The value entity carries only the new mapper status, and teamId selects the row.
    final ProjectTeamDbto record = new ProjectTeamDbto();
    record.setMapperStatus(status);
    updateSuccessOnly(teamId, record, BadReqException::new);
  }


  /** 通过项目id修改全部项目团队的项目状态 */
  default int updateProjectStatusByProjectId(final long projectId,
                                             final ProjectUsefulProcessStatus status) {
    // A status must be given; it is checked before the update is built.
    AssertUtil.assertMethodRequire(status, "status");

    final ProjectTeamDbto targetValue = new ProjectTeamDbto();
    targetValue.setProjectStatus(status);

    final LambdaUpdateWrapper<ProjectTeamDbto> condition = new UpdateWrapper<ProjectTeamDbto>()
        .lambda();
    // The only condition is the project id, so every team of that project is updated whatever its
    // mapper status.
    condition.eq(ProjectTeamDbto::getProjectId, projectId);

    // Zero affected rows is returned as 0, not raised as an error.
    return update(targetValue, condition);
  }



}
