/*
 * Tests the project task service on data built by the shared test support. Each test creates a
 * user and a project, whose returned record carries its first team and member, then adds tasks
 * whose team and member fields are set by a callback, and checks which service queries return
 * them. The list queries' ids are compared as ordered lists, so the expected order is the order in
 * which the tasks were added. Progress changes go through switchTaskStatusByUser, which accepts
 * only certain steps, so a task is moved to running before it is finished.
 */
package com.braletor.work.todo;

import static com.braletor.work.todo.model.status.project.ProjectTaskProgressStatus.finish;
import static com.braletor.work.todo.model.status.project.ProjectTaskProgressStatus.planning;
import static com.braletor.work.todo.model.status.project.ProjectTaskProgressStatus.running;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.ProjectTaskDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.model.status.project.ProjectTaskProgressStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.List;
import java.util.OptionalLong;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class ProjectTaskServiceTest extends ProjectTestSupport {

  @Test
  void addTaskInPlanningWithItsOwnBoardAndRecountedOverviewThenEditIt() {
    final NewProject created = newProject(newUser());
    final long projectId = created.project.getId();
    final ProjectTaskDbto task = new ProjectTaskDbto();
    task.setProjectId(projectId);
    // These values are set only to show that addProjectTask ignores them: the stored task comes
    // back planning, useful and not deleted.
    task.setProgressStatus(finish);
    task.setLogicDelete(true);
    final ProjectTaskDbto added = projectTaskService.addProjectTask(task);
    assertEquals(List.of(planning, ProjectUsefulProcessStatus.useful, false),
        List.of(added.getProgressStatus(), added.getProjectStatus(), added.getLogicDelete()));
    final long other = addTask(projectId, t -> {
    });
    // Each added task gets its own marker note board, so the two tasks' board ids differ.
    assertNotEquals(added.getMarkerNoteBoardId(), projectTaskService.getProjectTaskById(other).getMarkerNoteBoardId());
    // The overview count follows adds: two tasks added gives a count of 2.
    assertEquals(2, projectService.getOverviewByProjectId(projectId).getTaskCount());

    final ProjectTaskDbto edit = new ProjectTaskDbto();
    // The edit record carries only the work-for member and leaves its progress status null; the
    // check below shows that the stored planning status is not overwritten.
    edit.setWorkForTeamMemberId(created.member.getId());
    assertEquals(created.member.getId(), projectTaskService.setProjectTask(added.getId(), edit).getWorkForTeamMemberId());
    assertEquals(planning, projectTaskService.getProjectTaskById(added.getId()).getProgressStatus());
    // An id with no task, such as -1, is rejected with BadReqException.
    assertThrows(BadReqException.class, () -> projectTaskService.setProjectTask(-1, edit));
  }

  @Test
  void assignTaskToTeamAndMemberThenMoveItToATeamWithNoMemberNamed() {
    final NewProject created = newProject(newUser());
    final ProjectTeamDbto otherTeam = addTeam(created.project.getId());
    final long taskId = addTask(created.project.getId(), t -> {
    });

    final ProjectTaskDbto assigned = projectTaskService.setTaskTodoTeamMember(taskId, created.team.getId(), OptionalLong.of(created.member.getId()));
    assertEquals(List.of(created.team.getId(), created.member.getId()), List.of(assigned.getTodoTeamId(), assigned.getTodoTeamMemberId()));
    // An empty OptionalLong clears the member, so the task ends up in the other team with no
    // direct member and appears in that team's absent-direct-member list.
    final ProjectTaskDbto moved = projectTaskService.setTaskTodoTeamMember(taskId, otherTeam.getId(), OptionalLong.empty());
    assertEquals(otherTeam.getId(), moved.getTodoTeamId());
    assertNull(moved.getTodoTeamMemberId());
    assertEquals(List.of(taskId), taskIds(projectTaskService.queryTaskAbsentDirectMemberListByTodoTeamIds(SetLong.of(otherTeam.getId()))));
  }

  @Test
  void switchTaskProgressOnlyAlongTheAllowedSteps() {
    final NewProject created = newProject(newUser());
    final long taskId = addTask(created.project.getId(), t -> {
    });
    // The two arrays are read in step: steps[i] is tried from the current status, and allowed[i]
    // says whether the service must accept it. Traced from planning: finish and planning are
    // refused, running is accepted, running again is refused, finish is accepted, finish and
    // planning are refused, running is accepted, and planning is accepted, ending back in
    // planning. Same-state moves, and direct moves between planning and finish in either
    // direction, are refused.
    final ProjectTaskProgressStatus[] steps = {finish, planning, running, running, finish, finish, planning, running, planning};
    final boolean[] allowed = {false, false, true, false, true, false, false, true, true};
    ProjectTaskProgressStatus current = planning;
    for (int i = 0; i < steps.length; i++) {
      final ProjectTaskProgressStatus next = steps[i];
      if (allowed[i]) {
        // current only advances on accepted steps, so later refusals are checked against the
        // status actually stored.
        current = projectTaskService.switchTaskStatusByUser(taskId, next, created.member.getId()).getProgressStatus();
        assertEquals(next, current);
      } else {
        // A refused step must carry the statusSwitch status, and the message names the pair, for
        // example running->running, so a failure points at the step.
        assertEquals(Status.BadReq.statusSwitch, assertThrows(BadReqException.class,
            () -> projectTaskService.switchTaskStatusByUser(taskId, next, created.member.getId()), current + "->" + next).getStatus());
        // A refused switch must leave the stored status untouched.
        assertEquals(current, projectTaskService.getProjectTaskById(taskId).getProgressStatus());
      }
    }
  }

  @Test
  void deletedTaskLeavesEveryListAndTheOverview() {
    final UserDbto user = newUser();
    final NewProject created = newProject(user);
    final long projectId = created.project.getId();
    final long teamId = created.team.getId();
    final long memberId = created.member.getId();
    final long taskId = addTask(projectId, t -> {
      t.setTodoTeamId(teamId);
      t.setTodoTeamMemberId(memberId);
      t.setCreateTeamId(teamId);
      t.setCreateTeamMemberId(memberId);
    });
    projectTaskService.switchTaskStatusByUser(taskId, running, memberId);
    // Each entry is a supplier, so the same query runs again after deletion; a list of results
    // would only hold what was read before.
    final List<Supplier<List<ProjectTaskDbto>>> lists = List.of(
        () -> projectTaskService.queryProjectTaskListByProject(projectId),
        () -> projectTaskService.queryProjectTaskListByProjectIds(SetLong.of(projectId)),
        () -> projectTaskService.queryProjectTodoTaskList(projectId),
        () -> projectTaskService.queryProjectTodoTaskListByProjectId(projectId),
        () -> projectTaskService.queryProjectTodoTaskListByMemberId(projectId, memberId),
        () -> projectTaskService.queryTodoTaskListByTeamId(teamId),
        () -> projectTaskService.queryTaskListByTodoTeamId(teamId),
        () -> projectTaskService.queryTaskListByTodoMemberIds(SetLong.of(memberId)),
        () -> projectTaskService.queryProjectTaskListByRelatedMember(projectId, memberId),
        () -> projectTaskService.queryProjectTaskListByRelatedTeamIds(projectId, SetLong.of(teamId)),
        () -> projectTaskService.queryProjectTaskListByCreateMember(projectId, memberId),
        () -> projectTaskService.queryProjectTaskListByCreateMembers(projectId, SetLong.of(memberId)),
        () -> projectTaskService.queryProjectTaskListByCreateTeam(projectId, teamId),
        () -> projectTaskService.queryTodoTaskListByUserId(user.getId()),
        () -> projectTaskService.queryOneProjectTodoTaskListByUserId(projectId, user.getId()),
        () -> projectTaskService.queryLiableTaskListOfProjectByUser(projectId, user.getId()),
        () -> projectTaskService.queryRelatedTaskListOfProjectByUser(projectId, user.getId()));
    for (int i = 0; i < lists.size(); i++) {
      // The index in the message identifies which query failed.
      assertTrue(taskIds(lists.get(i).get()).contains(taskId), "list " + i);
    }
    assertEquals(1, projectService.getOverviewByProjectId(projectId).getTaskCount());

    // After deletion no query may return the task, and the overview count drops from 1 to 0.
    projectTaskService.delProjectTaskById(taskId);
    for (int i = 0; i < lists.size(); i++) {
      assertFalse(taskIds(lists.get(i).get()).contains(taskId), "list " + i);
    }
    assertEquals(0, projectService.getOverviewByProjectId(projectId).getTaskCount());
  }

  @Test
  void listTasksByProjectsIdsAndCreators() {
    final UserDbto user = newUser();
    final NewProject created = newProject(user);
    final long projectId = created.project.getId();
    final ProjectTeamDbto otherTeam = addTeam(projectId);
    // otherMember joins the second team as a new user, which gives a creator outside the first
    // team.
    final ProjectTeamMemberDbto otherMember = joinUser(newUser(), otherTeam, false);
    final long mine = addTask(projectId, t -> {
      t.setCreateTeamId(created.team.getId());
      t.setCreateTeamMemberId(created.member.getId());
    });
    final long others = addTask(projectId, t -> {
      t.setCreateTeamId(otherTeam.getId());
      t.setCreateTeamMemberId(otherMember.getId());
    });
    // A second project of the same user holds a task with the same creator team and member, to
    // check that project-scoped queries stay inside their project.
    final long otherProjectId = newProject(user).project.getId();
    final long elsewhere = addTask(otherProjectId, t -> {
      t.setCreateTeamId(created.team.getId());
      t.setCreateTeamMemberId(created.member.getId());
    });

    assertEquals(List.of(mine, others), taskIds(projectTaskService.queryProjectTaskListByProject(projectId)));
    // Queries by project ids and by task ids cross project boundaries, so elsewhere is included.
    assertEquals(List.of(mine, others, elsewhere), taskIds(projectTaskService.queryProjectTaskListByProjectIds(SetLong.of(projectId, otherProjectId))));
    assertEquals(List.of(mine, elsewhere), taskIds(projectTaskService.queryProjectTaskListByIds(SetLong.of(mine, elsewhere))));
    // With the (1, 1) condition the page returns one record, mine, while its total still counts
    // all 3 matching ids.
    final PageScatterResult<ProjectTaskDbto> page = projectTaskService.queryProjectTaskListByIds(new PageScatterCondition<>(1, 1), SetLong.of(mine, others, elsewhere));
    assertEquals(3, page.getTotal());
    assertEquals(List.of(mine), taskIds(page.getRecords()));
    // By-creator queries are scoped to the project: elsewhere has the same creator member but sits
    // in the other project and is absent.
    assertEquals(List.of(mine), taskIds(projectTaskService.queryProjectTaskListByCreateMember(projectId, created.member.getId())));
    assertEquals(List.of(mine, others),
        taskIds(projectTaskService.queryProjectTaskListByCreateMembers(projectId, SetLong.of(created.member.getId(), otherMember.getId()))));
    assertEquals(List.of(others), taskIds(projectTaskService.queryProjectTaskListByCreateTeam(projectId, otherTeam.getId())));
    assertEquals(List.of(mine), taskIds(projectTaskService.queryProjectTaskListByCreateTeamIds(projectId, SetLong.of(created.team.getId()))));
  }

  @Test
  void relatedTasksMatchAnyOfTheThreeIdsWithinTheProject() {
    final NewProject created = newProject(newUser());
    final long projectId = created.project.getId();
    final long teamId = created.team.getId();
    final long memberId = created.member.getId();
    // Each of the three tasks links the member through one field and the team through another, so
    // a match on any one field must be enough.
    final long todo = addTask(projectId, t -> {
      t.setTodoTeamMemberId(memberId);
      t.setWorkForTeamId(teamId);
    });
    final long workFor = addTask(projectId, t -> {
      t.setWorkForTeamMemberId(memberId);
      t.setTodoTeamId(teamId);
    });
    final long creator = addTask(projectId, t -> {
      t.setCreateTeamMemberId(memberId);
      t.setCreateTeamId(teamId);
    });
    // These two tasks must not match: one belongs to a new team with no link to the member, the
    // other uses the same creator ids in a different project.
    addTask(projectId, t -> t.setTodoTeamId(addTeam(projectId).getId()));
    addTask(newProject(newUser()).project.getId(), t -> {
      t.setCreateTeamMemberId(memberId);
      t.setCreateTeamId(teamId);
    });

    assertEquals(List.of(todo, workFor, creator), taskIds(projectTaskService.queryProjectTaskListByRelatedMemberIds(projectId, SetLong.of(memberId))));
    assertEquals(List.of(todo, workFor, creator), taskIds(projectTaskService.queryProjectTaskListByRelatedTeamIds(projectId, SetLong.of(teamId))));
  }

  @Test
  void todoListsOfProjectMemberTeamsAndUserByEachCause() {
    final UserDbto owner = newUser();
    final NewProject created = newProject(owner);
    final long projectId = created.project.getId();
    final long liableTeamId = created.team.getId();
    final UserDbto other = newUser();
    // The second user joins the first team with the false flag; later assertions show this user is
    // liable only for the task assigned directly to them.
    final ProjectTeamMemberDbto otherMember = joinUser(other, created.team, false);
    // A second team gets tasks with no direct member, so the team-level lists can be told apart
    // from the first team's.
    final long noLiableTeamId = addTeam(projectId).getId();
    final long direct = addTask(projectId, t -> {
      t.setTodoTeamId(liableTeamId);
      t.setTodoTeamMemberId(created.member.getId());
    });
    final long otherDirect = addTask(projectId, t -> {
      t.setTodoTeamId(liableTeamId);
      t.setTodoTeamMemberId(otherMember.getId());
    });
    final long liableTeamTask = addTask(projectId, t -> t.setTodoTeamId(liableTeamId));
    final long noLiableTeamTask = addTask(projectId, t -> t.setTodoTeamId(noLiableTeamId));
    // planned is never switched and stays in planning.
    final long planned = addTask(projectId, t -> {
    });
    final long finishedInLiableTeam = addTask(projectId, t -> t.setTodoTeamId(liableTeamId));
    final long finishedInNoLiableTeam = addTask(projectId, t -> t.setTodoTeamId(noLiableTeamId));
    // Every task except planned goes to running, and the two finished ones then go on to finish;
    // finish is only reachable from running, so the loops must run in this order.
    for (final long taskId : List.of(direct, otherDirect, liableTeamTask, noLiableTeamTask, finishedInLiableTeam, finishedInNoLiableTeam)) {
      projectTaskService.switchTaskStatusByUser(taskId, running, created.member.getId());
    }
    for (final long taskId : List.of(finishedInLiableTeam, finishedInNoLiableTeam)) {
      projectTaskService.switchTaskStatusByUser(taskId, finish, created.member.getId());
    }

    // queryProjectTodoTaskList includes the planning task, while
    // queryProjectTodoTaskListByProjectId keeps only the running ones; both leave out finished
    // tasks.
    assertEquals(List.of(direct, otherDirect, liableTeamTask, noLiableTeamTask, planned), taskIds(projectTaskService.queryProjectTodoTaskList(projectId)));
    assertEquals(List.of(direct, otherDirect, liableTeamTask, noLiableTeamTask), taskIds(projectTaskService.queryProjectTodoTaskListByProjectId(projectId)));
    assertEquals(List.of(otherDirect), taskIds(projectTaskService.queryProjectTodoTaskListByMemberId(projectId, otherMember.getId())));
    assertEquals(List.of(noLiableTeamTask), taskIds(projectTaskService.queryTodoTaskListByTeamIds(SetLong.of(noLiableTeamId))));
    // The absent-direct-member list ignores progress: it holds the team's finished task, but not
    // the tasks that have a member set.
    assertEquals(List.of(liableTeamTask, finishedInLiableTeam), taskIds(projectTaskService.queryTaskAbsentDirectMemberListByTodoTeamIds(SetLong.of(liableTeamId))));

    assertEquals(List.of(direct, liableTeamTask, noLiableTeamTask), taskIds(projectTaskService.queryTodoTaskListByUserId(owner.getId())));
    assertEquals(List.of(direct, liableTeamTask, noLiableTeamTask), taskIds(projectTaskService.queryOneProjectTodoTaskListByUserId(projectId, owner.getId())));
    assertEquals(List.of(otherDirect), taskIds(projectTaskService.queryTodoTaskListByUserId(other.getId())));
    assertEquals(List.of(direct, liableTeamTask, finishedInLiableTeam), taskIds(projectTaskService.queryLiableTaskListOfProjectByUser(projectId, owner.getId())));
    assertEquals(List.of(otherDirect), taskIds(projectTaskService.queryLiableTaskListOfProjectByUser(projectId, other.getId())));
  }

  @Test
  void relatedTasksOfAUserAreTheCreatedAndTheLiableOnesOnceEach() {
    final UserDbto owner = newUser();
    final NewProject created = newProject(owner);
    final long projectId = created.project.getId();
    final ProjectTeamDbto team = addTeam(projectId);
    final UserDbto user = newUser();
    // This user joins the new team with the true flag, unlike the bystander, who joins with false
    // and gets no related tasks.
    final ProjectTeamMemberDbto member = joinUser(user, team, true);
    final UserDbto bystander = newUser();
    joinUser(bystander, created.team, false);
    // createdByUser matches twice, as created by the user and as a task of the user's team, yet it
    // must appear only once.
    final long createdByUser = addTask(projectId, t -> {
      t.setCreateTeamMemberId(member.getId());
      t.setTodoTeamId(team.getId());
    });
    final long othersInLiableTeam = addTask(projectId, t -> {
      t.setCreateTeamMemberId(created.member.getId());
      t.setTodoTeamId(team.getId());
    });
    // This task is assigned directly to the owner's member in the owner's team, so it is related
    // to neither the user nor the bystander.
    addTask(projectId, t -> {
      t.setCreateTeamMemberId(created.member.getId());
      t.setTodoTeamId(created.team.getId());
      t.setTodoTeamMemberId(created.member.getId());
    });

    assertEquals(List.of(createdByUser, othersInLiableTeam), taskIds(projectTaskService.queryRelatedTaskListOfProjectByUser(projectId, user.getId())));
    assertEquals(List.of(), projectTaskService.queryRelatedTaskListOfProjectByUser(projectId, bystander.getId()));
  }

  /**
   * Maps tasks to their ids for the order-sensitive comparisons against List.of.
   */
  private static List<Long> taskIds(final List<ProjectTaskDbto> tasks) {
    return idsOf(tasks, ProjectTaskDbto::getId);
  }
}
