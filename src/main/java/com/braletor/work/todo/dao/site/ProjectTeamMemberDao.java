/*
 * MyBatis mapper for project team members. Besides the project-status update across a project and
 * the per-id mapper-status update, it offers an upsert keyed on team id and user id. The upsert
 * looks up the unique member for that pair and updates it with the caller's values and a useful
 * mapper status if found, or inserts the caller's entity otherwise. It then reads the row again by
 * the same key and returns it.
 */
package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.ServerException;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.status.join.JoinSubjectMapperStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.Optional;

import org.apache.ibatis.annotations.Mapper;

/**
 * 项目团队的成员Dao
 *
 */
@Mapper
public interface ProjectTeamMemberDao extends BaseIdDateDao<ProjectTeamMemberDbto> {


  default String showDataRecordName() {
    return "项目的团队的成员";
  }

  // ==================== 提供一些对状态的修改的支持

  /** 通过项目id修改全部团队成员的项目状态 */
  default int updateProjectStatusByProjectId(final long projectId,
                                             final ProjectUsefulProcessStatus status) {
    AssertUtil.assertMethodRequire(status, "status");

    final ProjectTeamMemberDbto targetValue = new ProjectTeamMemberDbto();
    targetValue.setProjectStatus(status);

    final LambdaUpdateWrapper<ProjectTeamMemberDbto> condition = new UpdateWrapper<ProjectTeamMemberDbto>()
        .lambda();
    condition.eq(ProjectTeamMemberDbto::getProjectId, projectId);

    // Returns the affected row count; a project with no member rows gives 0.
    return update(targetValue, condition);
  }


  /** 通过id 修改映射状态 */
  default void updateMapperStatusById(final long memberId, final JoinSubjectMapperStatus status) {
    final ProjectTeamMemberDbto record = new ProjectTeamMemberDbto();
    record.setMapperStatus(status);
    // Failure to update the member by id is reported through BadReqException's constructor.
    updateSuccessOnly(memberId, record, BadReqException::new);
  }

  // ==================== 提供更加简易的查询修改

  /**
   * 根据团队和用户id查找对应的<b>唯一的</b>数据, 存在则修改(并设为有效的映射状态), 不存在则创建<br/>
   * 注意其他字段的修改都是多线程不安全的
   */
  default ProjectTeamMemberDbto insertOrUpdateMapperStatusByTeamAndUser(final ProjectTeamMemberDbto member) {
    final ProjectTeamMemberDbto condition = new ProjectTeamMemberDbto();

    final Long teamId = member.getTeamId();
    final Long userId = member.getUserId();
    // Both ids must be present, because together they form the lookup condition; the check runs
    // before any query.
    AssertUtil.assertNotFatalBug(teamId != null && userId != null, "teamId和userId不能为空");

    condition.setTeamId(teamId);
    condition.setUserId(userId);
    // Lookup by example on team id and user id; the result decides between the update path and the
    // insert path.
    final Optional<ProjectTeamMemberDbto> originOptional = selectUniqueOne(condition);

    // 修改数据(数据存在的情况)
    originOptional.ifPresent(origin -> {
      // This changes the caller's own entity, and only the update path sets the useful status, so
      // an inserted member keeps whatever mapper status the caller gave it.
      member.setMapperStatus(JoinSubjectMapperStatus.useful);
      // Updates the existing row by its id with the caller's fields; if no row is affected, the
      // error text is wrapped in a BadReqException.
      updateSuccessThenResult(origin.getId(), member, error -> new BadReqException("不存在团队的成员,%s", error));
    });

    // 创建数据
    if (!originOptional.isPresent()) {
      // Runs only when the lookup found nothing; the value returned by insertSuccessThenResult is
      // not used.
      insertSuccessThenResult(member);
    }
    // Reads the row again by team and user, so both paths return the stored row; an empty result
    // raises ServerException.
    return selectUniqueOne(condition).orElseThrow(() -> new ServerException("出现不该出现的异常需要检查代码"));
  }




}
