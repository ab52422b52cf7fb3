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

class ProjectTeamServiceTest extends TeamTestSupport {

  @Test
  void addTeamWithBoardHookAsUsefulWithZeroOverviewAndEditIt() {
    final NewProject created = newProject(newUser());
    final ProjectTeamDbto team = new ProjectTeamDbto();
    team.setProjectId(created.project.getId());
    team.setTitle("second");
    team.setMapperStatus(JoinSubjectMapperStatus.remove);
    final AtomicReference<MarkerSubjectNoteBoardDbto> board = new AtomicReference<>();
    final ProjectTeamDbto added = teamService.addProjectTeamWithFollowRecord(team, board::set);

    assertNotNull(board.get().getId());
    final ProjectTeamDbto stored = teamService.getProjectTeam(added.getId());
    assertEquals(JoinSubjectMapperStatus.useful, stored.getMapperStatus());
    assertEquals(ProjectUsefulProcessStatus.useful, stored.getProjectStatus());
    final ProjectTeamOverviewDbto overview = teamService.getTeamOverviewByProjectTeamId(added.getId());
    assertEquals(0, overview.getMemberCount());
    assertEquals(0, overview.getTaskCount());
    assertEquals(Set.of(overview.getId()), ids(teamService.queryProjectTeamOverviewsByIds(SetLong.of(added.getId()))));

    final ProjectTeamDbto edit = new ProjectTeamDbto();
    edit.setTitle("renamed");
    assertEquals("renamed", teamService.setProjectTeam(added.getId(), edit).getTitle());
    assertEquals(Status.BadReq.noData, statusOf(() -> teamService.setProjectTeam(-1, edit)));
    assertEquals(Status.BadReq.noData, statusOf(() -> teamService.getProjectTeam(-1)));
    assertFalse(teamService.queryProjectTeam(-1).isPresent());
  }

  @Test
  void readTeamsByProjectUserJoinedOrLiableAndIds() {
    final UserDbto owner = newUser();
    final NewProject created = newProject(owner);
    final ProjectTeamDbto first = created.team;
    final ProjectTeamDbto second = addTeam(created);
    final UserDbto user = newUser();
    final ProjectTeamMemberDbto inFirst = addMember(user, first);
    final ProjectTeamMemberDbto inSecond = addMember(user, second);
    final long projectId = created.project.getId();

    assertEquals(Set.of(first.getId(), second.getId()), ids(teamService.queryProjectTeamListByProject(projectId)));
    assertEquals(Set.of(first.getId(), second.getId()), ids(teamService.queryProjectTeamListByProjectIds(SetLong.of(projectId))));
    assertEquals(Set.of(first.getId()), ids(teamService.queryAnyProjectTeamListByUserJoin(owner.getId())));
    assertEquals(Set.of(first.getId(), second.getId()), ids(teamService.queryAnyProjectTeamListByUserJoin(user.getId())));
    final PageScatterResult<ProjectTeamDbto> page = teamService.queryAnyProjectTeamListByUserJoin(new PageScatterCondition<>(1, 1), user.getId());
    assertEquals(2, page.getTotal());
    assertEquals(1, page.getRecords().size());

    assertEquals(Set.of(first.getId()), ids(teamService.queryAnyProjectTeamListByUserLiable(owner.getId())));
    assertTrue(teamService.queryAnyProjectTeamListByUserLiable(user.getId()).isEmpty());
    memberService.setProjectTeamMemberTeamLiable(inSecond.getId(), true);
    final ProjectTeamDbto liable = new ProjectTeamDbto();
    liable.setLiableMemberId(inFirst.getId());
    teamService.setProjectTeam(first.getId(), liable);
    assertEquals(Set.of(first.getId(), second.getId()), ids(teamService.queryAnyProjectTeamListByUserLiable(user.getId())));
    assertEquals(Set.of(first.getId()), ids(teamService.queryProjectTeamListByLiableMemberIds(SetLong.of(inFirst.getId(), inSecond.getId()))));

    assertEquals(Set.of(second.getId()), ids(teamService.queryProjectTeamsByIds(SetLong.of(second.getId()))));
    final PageScatterResult<ProjectTeamDbto> byIds = teamService.queryProjectTeamsByIds(new PageScatterCondition<>(2, 1), SetLong.of(first.getId(), second.getId()));
    assertEquals(2, byIds.getTotal());
    assertEquals(1, byIds.getRecords().size());
  }

  @Test
  void removeTeamWithItsMembersKeepingOrDeletingItsTasks() {
    final NewProject created = newProject(newUser());
    final long projectId = created.project.getId();
    final ProjectTeamDbto kept = addTeam(created);
    final UserDbto user = newUser();
    final ProjectTeamMemberDbto member = addMember(user, kept);
    addTask(kept);
    assertEquals(1, teamService.refreshProjectTeamOverview(kept.getId()).getTaskCount());
    assertEquals(1, teamService.getTeamOverviewByProjectTeamId(kept.getId()).getMemberCount());

    teamService.removeTeamFromProjectById(kept.getId(), true);
    assertEquals(JoinSubjectMapperStatus.remove, teamService.getProjectTeam(kept.getId()).getMapperStatus());
    assertEquals(Set.of(created.team.getId()), ids(teamService.queryProjectTeamListByProject(projectId)));
    assertEquals(JoinSubjectMapperStatus.remove, memberService.getProjectTeamMemberById(member.getId()).getMapperStatus());
    assertFalse(projectUserService.judgeUserJoinProjectStatus(user.getId(), projectId));
    assertEquals(1, taskService.queryTaskListByTodoTeamId(kept.getId()).size());
    assertEquals(0, teamService.getTeamOverviewByProjectTeamId(kept.getId()).getMemberCount());
    ProjectOverviewDbto overview = projectService.getOverviewByProjectId(projectId);
    assertEquals(1, overview.getTeamCount());
    assertEquals(1, overview.getTeamMemberCount());
    assertEquals(1, overview.getTaskCount());

    final ProjectTeamDbto dropped = addTeam(created);
    addTask(dropped);
    teamService.removeTeamFromProjectById(dropped.getId(), false);
    assertTrue(taskService.queryTaskListByTodoTeamId(dropped.getId()).isEmpty());
    assertEquals(0, teamService.getTeamOverviewByProjectTeamId(dropped.getId()).getTaskCount());
    overview = projectService.getOverviewByProjectId(projectId);
    assertEquals(1, overview.getTeamCount());
    assertEquals(1, overview.getTaskCount());
    assertEquals(Status.BadReq.noData, statusOf(() -> teamService.removeTeamFromProjectById(-1, false)));
  }
}
