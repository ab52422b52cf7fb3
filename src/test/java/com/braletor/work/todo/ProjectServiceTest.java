/*
 * Integration tests for project creation, reads, updates, status cascades and per-user to-do
 * counts. Fixtures come from ProjectTestSupport, and each test makes its own users and projects.
 * Assertions read the stored rows back through the services, so they check what was persisted, not
 * just the returned beans.
 */
package com.braletor.work.todo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;
import com.braletor.work.todo.model.dbto.site.ProjectDbto;
import com.braletor.work.todo.model.dbto.site.ProjectOverviewDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperDbto;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.model.dto.project.UserMapperProjectTodoOverviewDto;
import com.braletor.work.todo.model.status.project.ProjectTaskProgressStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Shared tables also hold rows from other tests, so tests that count everything only assert lower
 * bounds.
 */
class ProjectServiceTest extends ProjectTestSupport {

  /**
   * The follow callback receives the overview, board, mapper, team and member in that order; the
   * follow.get indices rely on it.
   */
  @Test
  void createProjectWithBoardTeamCreatorMemberMapperOverviewAndOwnerMember() {
    final UserDbto user = newUser();
    final List<Object> follow = new ArrayList<>();
    // The true flag makes the creator's member liable for the first team; the Beta project below
    // passes false and expects no liable member.
    final ProjectDbto project = projectService.createProjectByTeamMemberUserWithFollowBean(user.getId(), "Alpha", "",
        OptionalString.of("logo.png"), true, (overview, board, mapper, team, member) -> follow.addAll(List.of(overview, board, mapper, team, member)));
    final ProjectOverviewDbto overview = (ProjectOverviewDbto) follow.get(0);
    final ProjectUserJoinMapperDbto mapper = (ProjectUserJoinMapperDbto) follow.get(2);
    final ProjectTeamDbto team = (ProjectTeamDbto) follow.get(3);
    final ProjectTeamMemberDbto member = (ProjectTeamMemberDbto) follow.get(4);

    assertEquals(member.getId(), project.getOwnerMemberId());
    assertEquals(member.getId(), projectService.getProjectById(project.getId()).getOwnerMemberId());
    assertEquals(((MarkerSubjectNoteBoardDbto) follow.get(1)).getId(), project.getMarkerNoteBoardId());
    assertEquals(List.of(user.getId(), ProjectUsefulProcessStatus.useful, "logo.png"),
        List.of(project.getOwnerUserId(), project.getUsefulProcessStatus(), project.getLogoResource()));
    // A fresh project has one team with one member and no tasks.
    assertEquals(List.of(project.getId(), 1, 1, 0),
        List.of(overview.getProjectId(), overview.getTeamCount(), overview.getTeamMemberCount(), overview.getTaskCount()));
    // The first team's title is the project title followed by a team suffix numbered from 1.
    assertEquals(List.of(project.getId(), "Alpha-团队1", member.getId()),
        List.of(team.getProjectId(), team.getTitle(), team.getLiableMemberId()));
    assertEquals(List.of(team.getId(), user.getId(), true), List.of(member.getTeamId(), member.getUserId(), member.getTeamLiable()));
    assertEquals(List.of(member.getId(), true), List.of(mapper.getTeamMemberId(), mapper.getOwnerProject()));
    assertEquals(member.getId(), projectTeamService.getProjectTeamById(team.getId()).getLiableMemberId());

    // A holder object is used because the lambda cannot assign a local variable.
    final NewProject withoutLiable = new NewProject();
    projectService.createProjectByTeamMemberUserWithFollowBean(user.getId(), "Beta", "", OptionalString.empty(), false,
        (o, b, m, t, tm) -> withoutLiable.team = t);
    assertNull(projectTeamService.getProjectTeamById(withoutLiable.team.getId()).getLiableMemberId());
  }

  @Test
  void readProjectsByIdIdsOwnerAndPage() {
    final UserDbto user = newUser();
    final NewProject first = newProject(user);
    final NewProject second = newProject(user);
    final SetLong ids = SetLong.of(first.project.getId(), second.project.getId());

    // The id -1 never exists, so the read fails with noData rather than returning null.
    assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class, () -> projectService.getProjectById(-1)).getStatus());
    assertEquals(ids.out(), idsOf(projectService.queryProjectsByIds(ids)));
    // The page holds one record, while the total still counts both matching projects.
    final PageScatterResult<ProjectDbto> page = projectService.queryProjectsByIds(new PageScatterCondition<>(2, 1), ids);
    assertEquals(2, page.getTotal());
    assertEquals(1, page.getRecords().size());
    assertTrue(ids.out().contains(page.getRecords().get(0).getId()));
    assertEquals(ids.out(), idsOf(projectService.queryProjectByOwnerUserId(user.getId())));
    // Only the second project is owned by the given member, so the lookup by owner member picks it
    // alone.
    assertEquals(Set.of(second.project.getId()), idsOf(projectService.queryProjectByOwnerMemberIds(SetLong.of(second.member.getId()))));
    final PageScatterResult<ProjectDbto> all = projectService.queryProjectList(new PageScatterCondition<>(1, 1));
    // The table is shared across tests, hence at least 2 rather than exactly 2.
    assertTrue(all.getTotal() >= 2);
    assertEquals(1, all.getRecords().size());
    assertEquals(ids.out(), Set.copyOf(idsOf(projectService.queryProjectOverviewByProjectIds(ids), ProjectOverviewDbto::getProjectId)));
  }

  @Test
  void setProjectAndRefreshItsOverviewFromCurrentRows() {
    final UserDbto user = newUser();
    final NewProject created = newProject(user);
    final long projectId = created.project.getId();
    // Only the title is set, so the update leaves the owner untouched, as the next assert checks.
    final ProjectDbto update = new ProjectDbto();
    update.setTitle("Renamed");
    assertEquals("Renamed", projectService.setProject(projectId, update).getTitle());
    assertEquals(user.getId(), projectService.getProjectById(projectId).getOwnerUserId());
    // Updating a missing id fails with noData instead of silently changing nothing.
    assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class, () -> projectService.setProject(-1, update)).getStatus());

    // The empty customizer keeps the task's default fields.
    addTask(projectId, task -> {
    });
    // A second team with a new user's member gives 2 teams, 2 members and 1 task once the counts
    // are rebuilt.
    joinUser(newUser(), addTeam(projectId), false);
    final ProjectOverviewDbto overview = projectService.refreshProjectOverview(projectId);
    assertEquals(List.of(2, 2, 1), List.of(overview.getTeamCount(), overview.getTeamMemberCount(), overview.getTaskCount()));
    // The stored overview matches the refreshed one, so the refresh is persisted and not only
    // returned.
    assertEquals(2, projectService.getOverviewByProjectId(projectId).getTeamCount());
  }

  @Test
  void freezeUnfreezeAndDeleteReachTasksTeamsMembersAndMappers() {
    final UserDbto user = newUser();
    final NewProject created = newProject(user);
    final long taskId = addTask(created.project.getId(), task -> {
    });

    // The freeze must reach the task, team, member and link rows, not just the project.
    assertEquals(ProjectUsefulProcessStatus.frozen, projectService.setProjectStatusFrozen(created.project.getId()).getUsefulProcessStatus());
    assertCascade(created, taskId, user, ProjectUsefulProcessStatus.frozen);
    // A frozen project's tasks drop out of the to-do list.
    assertTrue(projectTaskService.queryProjectTodoTaskList(created.project.getId()).isEmpty());
    // Unfreezing returns every row to useful, not to an intermediate status.
    projectService.setProjectStatusOutFrozen(created.project.getId());
    assertCascade(created, taskId, user, ProjectUsefulProcessStatus.useful);
    projectService.setProjectStatusDelete(created.project.getId());
    assertCascade(created, taskId, user, ProjectUsefulProcessStatus.delete);
  }

  @Test
  void failedStatusCascadeLeavesEveryRowAsItWas() {
    // a team of a project id with no project row: the cascade updates it, then setProject fails
    final long missingProjectId = -Long.parseLong(newPhone());
    // The team and member rows exist even though the project row does not, so the cascade has rows
    // to change before it fails.
    final ProjectTeamDbto team = addTeam(missingProjectId);
    final UserDbto user = newUser();
    final ProjectTeamMemberDbto member = joinUser(user, team, true);

    // The failure surfaces as noData from the project update at the end of the cascade.
    assertEquals(Status.BadReq.noData,
        assertThrows(BadReqException.class, () -> projectService.setProjectStatusFrozen(missingProjectId)).getStatus());
    // The team, member and link rows are still useful, so the cascade writes were rolled back
    // together with the failure.
    assertEquals(ProjectUsefulProcessStatus.useful, projectTeamService.getProjectTeamById(team.getId()).getProjectStatus());
    assertEquals(ProjectUsefulProcessStatus.useful, projectTeamMemberService.getProjectTeamMemberById(member.getId()).getProjectStatus());
    assertEquals(ProjectUsefulProcessStatus.useful,
        projectUserService.queryJoinMappersByProjectAndUser(missingProjectId, user.getId()).get(0).getProjectStatus());
  }

  /**
   * New tasks start in planning and only running tasks count as to-dos, so every task is switched
   * to running.
   */
  @Test
  void countUserTodoOverviewOfMemberLiableAndJoinedTeams() {
    final UserDbto user = newUser();
    final NewProject created = newProject(user);
    final long projectId = created.project.getId();
    final ProjectTeamDbto otherTeam = addTeam(projectId);
    joinUser(user, otherTeam, false);
    // This task names both the creator's team and the creator's member directly.
    final long direct = addTask(projectId, task -> {
      task.setTodoTeamId(created.team.getId());
      task.setTodoTeamMemberId(created.member.getId());
    });
    projectTaskService.switchTaskStatusByUser(direct, ProjectTaskProgressStatus.running, created.member.getId());
    // The three teams are the liable team, a joined team and a new team the user never joined.
    for (final long teamId : List.of(created.team.getId(), otherTeam.getId(), addTeam(projectId).getId())) {
      final long taskId = addTask(projectId, task -> task.setTodoTeamId(teamId));
      projectTaskService.switchTaskStatusByUser(taskId, ProjectTaskProgressStatus.running, created.member.getId());
    }

    // Expected counts: 2 running tasks on the liable team, 3 on joined teams (2 plus 1), and 4 for
    // the member count, which includes the task on the unjoined team.
    final UserMapperProjectTodoOverviewDto overview = projectService.countUserMapperProjectTodoOverview(projectId, user.getId());
    assertEquals(List.of(projectId, user.getId()), List.of(overview.getProjectId(), overview.getUserId()));
    assertEquals(List.of(4, 2, 3), List.of(overview.getMemberTodoCount(), overview.getLiableTeamTodoCount(), overview.getJoinTeamTodoCount()));
  }

  /**
   * Checks that the project, task, team, member and link rows all carry the status. The owner
   * listing includes the project only while it is useful.
   */
  private void assertCascade(final NewProject created, final long taskId, final UserDbto user, final ProjectUsefulProcessStatus status) {
    assertEquals(status, projectService.getProjectById(created.project.getId()).getUsefulProcessStatus());
    assertEquals(status, projectTaskService.getProjectTaskById(taskId).getProjectStatus());
    assertEquals(status, projectTeamService.getProjectTeamById(created.team.getId()).getProjectStatus());
    assertEquals(status, projectTeamMemberService.getProjectTeamMemberById(created.member.getId()).getProjectStatus());
    assertEquals(status, projectUserService.queryJoinMappersByProjectAndUser(created.project.getId(), user.getId()).get(0).getProjectStatus());
    assertEquals(status == ProjectUsefulProcessStatus.useful,
        idsOf(projectService.queryProjectByOwnerUserId(user.getId())).contains(created.project.getId()));
  }

  /**
   * Narrows the shared id helper to project ids as a set, so order and duplicates are ignored.
   */
  private static Set<Long> idsOf(final List<ProjectDbto> projects) {
    return Set.copyOf(idsOf(projects, ProjectDbto::getId));
  }
}
