/*
 * Spring service tests of project teams against the test database. Each test builds its own owner,
 * project and extra teams through the inherited helpers, then checks the team service's add, edit,
 * lookup, listing and removal results. The removal test also follows how a removal reaches the
 * team's members, its tasks, the user's join status and the project overview counts. Tests share
 * no rows, so each one reads only what it wrote itself.
 */
package com.braletor.work.todo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;
import com.braletor.work.todo.model.dbto.site.ProjectOverviewDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamOverviewDbto;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.model.status.join.JoinSubjectMapperStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class ProjectTeamServiceTest extends ProjectTestSupport {

  @Test
  void addTeamWithBoardHookAsUsefulWithZeroOverviewAndEditIt() {
    final NewProject created = newProject(newUser());
    final ProjectTeamDbto team = new ProjectTeamDbto();
    team.setProjectId(created.project.getId());
    team.setTitle("second");
    // The input carries the remove status on purpose: the assertion below expects the stored team
    // to be useful anyway, so the service sets that status itself.
    team.setMapperStatus(JoinSubjectMapperStatus.remove);
    // The second argument is a callback that hands over the board made with the team; a lambda
    // can't assign a local, so an AtomicReference catches it.
    final AtomicReference<MarkerSubjectNoteBoardDbto> board = new AtomicReference<>();
    final ProjectTeamDbto added = projectTeamService.addProjectTeamWithFollowRecord(team, board::set);

    // If the callback never ran, board.get() is null and this line throws, so it also proves the
    // board hook was called.
    assertNotNull(board.get().getId());
    final ProjectTeamDbto stored = projectTeamService.getProjectTeam(added.getId());
    assertEquals(JoinSubjectMapperStatus.useful, stored.getMapperStatus());
    assertEquals(ProjectUsefulProcessStatus.useful, stored.getProjectStatus());
    final ProjectTeamOverviewDbto overview = projectTeamService.getTeamOverviewByProjectTeamId(added.getId());
    // A new team starts with zero members and zero tasks in its overview; nothing is refreshed
    // before this read.
    assertEquals(0, overview.getMemberCount());
    assertEquals(0, overview.getTaskCount());
    // Looking overviews up by team ids returns exactly the one overview already read for this
    // team.
    assertEquals(Set.of(overview.getId()), ids(projectTeamService.queryProjectTeamOverviewsByIds(SetLong.of(added.getId()))));

    // Only the title is set on the edit, and the returned row carries the new title.
    final ProjectTeamDbto edit = new ProjectTeamDbto();
    edit.setTitle("renamed");
    assertEquals("renamed", projectTeamService.setProjectTeam(added.getId(), edit).getTitle());
    // No row has id -1, so set and get both throw with the noData status, while queryProjectTeam
    // returns an empty Optional instead of throwing.
    assertEquals(Status.BadReq.noData, statusOf(() -> projectTeamService.setProjectTeam(-1, edit)));
    assertEquals(Status.BadReq.noData, statusOf(() -> projectTeamService.getProjectTeam(-1)));
    assertFalse(projectTeamService.queryProjectTeam(-1).isPresent());
  }

  @Test
  void readTeamsByProjectUserJoinedOrLiableAndIds() {
    final UserDbto owner = newUser();
    final NewProject created = newProject(owner);
    final ProjectTeamDbto first = created.team;
    final ProjectTeamDbto second = addTeam(created.project.getId());
    final UserDbto user = newUser();
    final ProjectTeamMemberDbto inFirst = addMember(user, first);
    final ProjectTeamMemberDbto inSecond = addMember(user, second);
    final long projectId = created.project.getId();

    assertEquals(Set.of(first.getId(), second.getId()), ids(projectTeamService.queryProjectTeamListByProject(projectId)));
    assertEquals(Set.of(first.getId(), second.getId()), ids(projectTeamService.queryProjectTeamListByProjectIds(SetLong.of(projectId))));
    // The owner joined only the project's first team when the project was made; the second user
    // was added to both teams.
    assertEquals(Set.of(first.getId()), ids(projectTeamService.queryAnyProjectTeamListByUserJoin(owner.getId())));
    assertEquals(Set.of(first.getId(), second.getId()), ids(projectTeamService.queryAnyProjectTeamListByUserJoin(user.getId())));
    // A one-record page still reports a total of 2, the user's two teams.
    final PageScatterResult<ProjectTeamDbto> page = projectTeamService.queryAnyProjectTeamListByUserJoin(new PageScatterCondition<>(1, 1), user.getId());
    assertEquals(2, page.getTotal());
    assertEquals(1, page.getRecords().size());

    // newProject makes the owner the first team's liable member; addMember makes the user a plain
    // member, so the user is liable for nothing yet.
    assertEquals(Set.of(first.getId()), ids(projectTeamService.queryAnyProjectTeamListByUserLiable(owner.getId())));
    assertTrue(projectTeamService.queryAnyProjectTeamListByUserLiable(user.getId()).isEmpty());
    // The user becomes liable in two ways: through the member's liable flag on the second team,
    // and as the liable member id set on the first team.
    projectTeamMemberService.setProjectTeamMemberTeamLiable(inSecond.getId(), true);
    final ProjectTeamDbto liable = new ProjectTeamDbto();
    liable.setLiableMemberId(inFirst.getId());
    projectTeamService.setProjectTeam(first.getId(), liable);
    assertEquals(Set.of(first.getId(), second.getId()), ids(projectTeamService.queryAnyProjectTeamListByUserLiable(user.getId())));
    // Only the first team comes back, because only its liable member id was set to one of these
    // ids; the flag on the second team's member doesn't count here.
    assertEquals(Set.of(first.getId()), ids(projectTeamService.queryProjectTeamListByLiableMemberIds(SetLong.of(inFirst.getId(), inSecond.getId()))));

    assertEquals(Set.of(second.getId()), ids(projectTeamService.queryProjectTeamsByIds(SetLong.of(second.getId()))));
    // Paging over two ids with this condition gives one record and a total of 2.
    final PageScatterResult<ProjectTeamDbto> byIds = projectTeamService.queryProjectTeamsByIds(new PageScatterCondition<>(2, 1), SetLong.of(first.getId(), second.getId()));
    assertEquals(2, byIds.getTotal());
    assertEquals(1, byIds.getRecords().size());
  }

  @Test
  void removeTeamWithItsMembersKeepingOrDeletingItsTasks() {
    final NewProject created = newProject(newUser());
    final long projectId = created.project.getId();
    final ProjectTeamDbto kept = addTeam(created.project.getId());
    final UserDbto user = newUser();
    final ProjectTeamMemberDbto member = addMember(user, kept);
    addTask(kept.getProjectId(), task -> task.setTodoTeamId(kept.getId()));
    // refreshProjectTeamOverview recounts and returns the overview, which now shows the one task;
    // the member count is already 1 without a refresh.
    assertEquals(1, projectTeamService.refreshProjectTeamOverview(kept.getId()).getTaskCount());
    assertEquals(1, projectTeamService.getTeamOverviewByProjectTeamId(kept.getId()).getMemberCount());

    // true keeps the team's tasks. The team is only marked remove: it can still be read by id but
    // drops out of the project's team list.
    projectTeamService.removeTeamFromProjectById(kept.getId(), true);
    assertEquals(JoinSubjectMapperStatus.remove, projectTeamService.getProjectTeam(kept.getId()).getMapperStatus());
    assertEquals(Set.of(created.team.getId()), ids(projectTeamService.queryProjectTeamListByProject(projectId)));
    // The team's member is marked removed too, and the user, who belonged to no other team, no
    // longer counts as joined to the project.
    assertEquals(JoinSubjectMapperStatus.remove, projectTeamMemberService.getProjectTeamMemberById(member.getId()).getMapperStatus());
    assertFalse(projectUserService.judgeUserJoinProjectStatus(user.getId(), projectId));
    assertEquals(1, projectTaskService.queryTaskListByTodoTeamId(kept.getId()).size());
    assertEquals(0, projectTeamService.getTeamOverviewByProjectTeamId(kept.getId()).getMemberCount());
    // The project overview counts the one team left (the first), its one member (the owner) and
    // the one task that was kept.
    ProjectOverviewDbto overview = projectService.getOverviewByProjectId(projectId);
    assertEquals(1, overview.getTeamCount());
    assertEquals(1, overview.getTeamMemberCount());
    assertEquals(1, overview.getTaskCount());

    final ProjectTeamDbto dropped = addTeam(created.project.getId());
    addTask(dropped.getProjectId(), task -> task.setTodoTeamId(dropped.getId()));
    // false deletes the team's tasks, so both the task list and the team's task count drop to 0,
    // while the project keeps its count of 1 from the earlier kept task.
    projectTeamService.removeTeamFromProjectById(dropped.getId(), false);
    assertTrue(projectTaskService.queryTaskListByTodoTeamId(dropped.getId()).isEmpty());
    assertEquals(0, projectTeamService.getTeamOverviewByProjectTeamId(dropped.getId()).getTaskCount());
    overview = projectService.getOverviewByProjectId(projectId);
    assertEquals(1, overview.getTeamCount());
    assertEquals(1, overview.getTaskCount());
    assertEquals(Status.BadReq.noData, statusOf(() -> projectTeamService.removeTeamFromProjectById(-1, false)));
  }
}
