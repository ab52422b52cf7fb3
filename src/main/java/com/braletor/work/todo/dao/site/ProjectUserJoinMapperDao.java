/*
 * Data access for the links between users and projects, built on the shared id-and-date base DAO.
 * Lookups pass a blank record with only the filter fields set. Updates target either one row by id
 * or every row of a project. The team-and-user upsert writes and then reads again, so the caller
 * gets the stored row.
 */
package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.ServerException;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperDbto;
import com.braletor.work.todo.model.status.join.JoinSubjectMapperStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.List;
import java.util.Optional;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProjectUserJoinMapperDao extends BaseIdDateDao<ProjectUserJoinMapperDbto> {

    default String showDataRecordName() {
        return "加入项目的用户";
    }

    /**
     * 通过项目id以及用户id拿到有效的{@linkplain ProjectUserJoinMapperDbto}集合对象
     *
     * @param projectId 项目id
     * @param userId    用户
     * @return 获取到的集合对象
     */
    default List<ProjectUserJoinMapperDbto> selectListByProjectAndUser(long projectId, long userId) {
        // Only project, user and the useful status are filled in, so the query asks for active
        // mappings of that pair alone.
        ProjectUserJoinMapperDbto condition = new ProjectUserJoinMapperDbto();
        condition.setProjectId(projectId);
        condition.setUserId(userId);
        condition.setMapperStatus(JoinSubjectMapperStatus.useful);
        return selectList(condition);
    }

    /**
     * 通过id来修改映射状态
     *
     * @param projectUserJoinMapperId 关联表id
     */
    default void updateMapperStatusById(long projectUserJoinMapperId, JoinSubjectMapperStatus joinMapperStatus) {
        // Only the status is set on the record. The lambda turns the base update's error text into
        // a BadReqException.
        ProjectUserJoinMapperDbto record = new ProjectUserJoinMapperDbto();
        record.setMapperStatus(joinMapperStatus);
        this.updateSuccessOnly(
                projectUserJoinMapperId,
                record,
                error -> new BadReqException(error)
        );
    }

    /**
     * 依据projectId来修改此项目的状态
     *
     * @param projectId 项目id
     * @return 由于可能会存在多人加入项目的情况，所以只返回此次修改影响的记录数
     */
    default int updateProjectStatusByProjectId(long projectId, ProjectUsefulProcessStatus projectUsefulProcessStatus) {
        // The status must be present before any row is touched.
        AssertUtil.assertMethodRequire(projectUsefulProcessStatus, "status");
        ProjectUserJoinMapperDbto record = new ProjectUserJoinMapperDbto();
        record.setProjectStatus(projectUsefulProcessStatus);

        LambdaUpdateWrapper<ProjectUserJoinMapperDbto> joinWrapper = new UpdateWrapper<ProjectUserJoinMapperDbto>().lambda();
        // 更新条件
        joinWrapper.eq(ProjectUserJoinMapperDbto::getProjectId, projectId);
        // MyBatis-Plus writes the record's non-null fields, here only the project status, to every
        // row with this project id. One call therefore changes the rows of all users in the
        // project.
        return this.update(record, joinWrapper);
    }

    /**
     * 通过团队成员id获取唯一的项目用户映射记录
     *
     * @param memberId 团队成员id
     * @return 获取到的数据库记录对象
     */
    default Optional<ProjectUserJoinMapperDbto> selectUniqueOneByMemberId(long memberId) {
        ProjectUserJoinMapperDbto condition = new ProjectUserJoinMapperDbto();
        // No mapper status is set on the condition, so links in any status can match.
        condition.setTeamMemberId(memberId);
        return selectUniqueOne(condition);
    }

    /**
     * 先通过团队以及用户id判断映射是否存在，如果存在那么将mapperStatus置为有效并更新，如果不存在那么插入
     *
     * @param joinMapper 需要加入的数据库对象,teamId, userId,mapperStatus
     * @return 返回获取到的以及新增的数据库记录
     */
    default ProjectUserJoinMapperDbto insertOrUpdateMapperStatusByTeamAndUser(ProjectUserJoinMapperDbto joinMapper) {
        ProjectUserJoinMapperDbto condition = new ProjectUserJoinMapperDbto();
        Long teamId = joinMapper.getTeamId();
        Long userId = joinMapper.getUserId();
        // Both ids are required because together they identify the existing mapping.
        AssertUtil.assertNotFatalBug(teamId != null && userId != null, "teamId和userId不能为空");
        condition.setTeamId(teamId);
        condition.setUserId(userId);
        final Optional<ProjectUserJoinMapperDbto> originOptional = this.selectUniqueOne(condition);
        // For an existing mapping, the caller's object is forced to the useful status and written
        // over that row by its id, which reactivates an inactive link.
        originOptional.ifPresent(dbto -> {
            joinMapper.setMapperStatus(JoinSubjectMapperStatus.useful);
            this.updateSuccessThenResult(
                    dbto.getId(),
                    joinMapper,
                    error -> new BadReqException("不存在项目用户映射,%s", error)
            );
        });
        // A new mapping is inserted as passed in, keeping the caller's mapper status.
        if (!originOptional.isPresent()) {
            this.insertSuccessThenResult(joinMapper);
        }
        // Reading again by team and user returns the row as stored. Finding nothing at this point
        // is treated as a server error.
        return this.selectUniqueOne(condition).orElseThrow(
                () -> new ServerException("出现不该出现的异常需要检查代码"));
    }
}
