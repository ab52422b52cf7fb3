/*
 * Reads and writes the rows that link users to projects. Each row carries a mapper status, a copy
 * of the project status, an owner flag, a team member id and a sorter. Most queries keep only
 * useful rows, but the sorter lookup reads every row of the user. The status method applies a
 * project status change to every row of that project.
 */
package com.braletor.work.todo.service.impl;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.log.Event5WBuilder;
import com.braletor.work.todo.dao.site.ProjectUserJoinMapperDao;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperDbto;
import com.braletor.work.todo.model.status.join.JoinSubjectMapperStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;
import com.braletor.work.todo.service.ProjectUserService;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 用户加入项目的关联服务层
 */
@Service
public class ProjectUserServiceImpl implements ProjectUserService {

    /**
     * Used only to log how many rows a project status change touched.
     */
    private static final Logger logger = LogManager.getLogger(ProjectUserServiceImpl.class);

    /**
     * A lazy self-reference to the proxy, returned by showThisService.
     */
    @Resource
    @Lazy
    private ProjectUserService projectUserService;

    /**
     * The only dao this service touches; every method delegates to it.
     */
    @Resource
    private ProjectUserJoinMapperDao projectUserJoinMapperDao;

    @Override
    public ProjectUserService showThisService() {
        return projectUserService;
    }

    @Override
    public List<ProjectUserJoinMapperDbto> queryJoinMappersByProjectAndUser(long projectId, long userId) {
        // Only useful mappers are returned by the dao.
        return projectUserJoinMapperDao.selectListByProjectAndUser(projectId, userId);
    }

    /**
     * Returns every project link of the user across all projects, without removed links.
     */
    @Override
    public List<ProjectUserJoinMapperDbto> queryProjectUserJoinMappersByUser(long userId) {
        ProjectUserJoinMapperDbto condition = new ProjectUserJoinMapperDbto();
        condition.setUserId(userId);
        condition.setMapperStatus(JoinSubjectMapperStatus.useful);
        return projectUserJoinMapperDao.selectList(condition);
    }

    /**
     * The owner flag is set on the creator's link when a project is created, so this yields the
     * projects the user created.
     */
    @Override
    public List<ProjectUserJoinMapperDbto> queryProjectUserJoinMappersByOwnerUser(long ownerUserId) {
        // The user's useful mappers of the projects the user owns.
        ProjectUserJoinMapperDbto condition = new ProjectUserJoinMapperDbto();
        condition.setUserId(ownerUserId);
        condition.setMapperStatus(JoinSubjectMapperStatus.useful);
        condition.setOwnerProject(true);
        return projectUserJoinMapperDao.selectList(condition);
    }

    /**
     * The row is inserted as given: no mapper or project status is filled in here, so the caller
     * must set them.
     */
    @Override
    public ProjectUserJoinMapperDbto addProjectUserJoinMapper(ProjectUserJoinMapperDbto projectUserJoinMapperDbto) {
        return projectUserJoinMapperDao.insertSuccessThenResult(projectUserJoinMapperDbto);
    }

    /**
     * A missing id becomes a BadReqException with status noData, matching the other get-by-id
     * methods.
     */
    @Override
    public ProjectUserJoinMapperDbto getProjectUserJoinMapperById(long mapperId) {
        return projectUserJoinMapperDao.selectHaveDataById(mapperId, error -> new BadReqException(Status.BadReq.noData, "获取用户加入项目的关联错误,%s", error));
    }

    /**
     * The lookup goes by the team member the link points to, and is empty when no link names that
     * member.
     */
    @Override
    public Optional<ProjectUserJoinMapperDbto> queryProjectUserJoinMapperByMemberId(long teamMemberId) {
        return projectUserJoinMapperDao.selectUniqueOneByMemberId(teamMemberId);
    }

    /**
     * Example: rows with sorters 1.0, 2.5 and null give max 2.5, so the new sorter is 3.5. Null
     * sorters are skipped so they cannot break the max.
     */
    @Override
    public double queryProjectUserJoinMapperUseSorterForUser(long userId) {
        ProjectUserJoinMapperDbto condition = new ProjectUserJoinMapperDbto();
        condition.setUserId(userId);
        // Every row of the user counts, removed ones too, so a new project always sorts after all
        // earlier ones. With no rows the first sorter is 1.
        return projectUserJoinMapperDao.selectList(condition).stream()
                .map(ProjectUserJoinMapperDbto::getUseSorter)
                .filter(Objects::nonNull)
                .mapToDouble(Double::doubleValue)
                .max()
                .orElse(0D) + 1;
    }

    /**
     * The method has no transaction of its own, so a failing caller rolls it back; the
     * failed-freeze test expects the links to stay useful.
     */
    @Override
    public void setProjectUserJoinMapperProjectStatusByProjectId(long projectId, ProjectUsefulProcessStatus status) {
        // The dao asserts the status; the number of rows changed is only logged.
        int success = projectUserJoinMapperDao.updateProjectStatusByProjectId(projectId, status);
        // A count of zero is still logged and is not treated as an error.
        Event5WBuilder event = Event5WBuilder.event(1)
                .what("修改用户加入项目关联的项目状态为:[%s]", status)
                .where("projectId:[%s]", projectId)
                .result("%s条件记录被修改", success);
        logger.info(event);
    }

}
