/*
 * Helpers shared by the project tests: the four injected services, builders that add a team,
 * member or task through those services, and small readers that turn result lists into id sets and
 * thrown exceptions into statuses. Each builder returns what the service stored, so callers work
 * with real ids.
 */
package com.braletor.work.todo;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braletor.framework.core.exception.standard.CustomException;
import com.braletor.framework.model.dao.style5.AbstractEntityDbto;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.ProjectTaskDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.service.ProjectTaskService;
import com.braletor.work.todo.service.ProjectTeamMemberService;
import com.braletor.work.todo.service.ProjectTeamService;
import com.braletor.work.todo.service.ProjectUserService;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.function.Executable;

/** Rows of the project, task, team and member tests: more teams, members and tasks in a project, made through the services. */
abstract class ProjectTestSupport extends ServiceTestSupport {

  @Resource
  protected ProjectTaskService projectTaskService;
  @Resource
  protected ProjectTeamService projectTeamService;
  @Resource
  protected ProjectTeamMemberService projectTeamMemberService;
  @Resource
  protected ProjectUserService projectUserService;

  protected ProjectTeamDbto addTeam(final long projectId) {
    final ProjectTeamDbto team = new ProjectTeamDbto();
    team.setProjectId(projectId);
    // newPhone gives a fresh number on each call, so team titles differ across tests.
    team.setTitle("T" + newPhone());
    return projectTeamService.addProjectTeam(team);
  }

  /** The user as a plain member of the team: no project rights, managing the team, not liable. */
  protected ProjectTeamMemberDbto addMember(final UserDbto user, final ProjectTeamDbto team) {
    return projectTeamMemberService.createUserProjectTeamMemberByTeam(user.getId(), team, false, false, false, true, false, mapper -> {
    });
  }

  /**
   * Like addMember, but the sixth flag is off and the seventh is taken from teamLiable.
   */
  protected ProjectTeamMemberDbto joinUser(final UserDbto user, final ProjectTeamDbto team, final boolean teamLiable) {
    return projectTeamMemberService.createUserProjectTeamMemberByTeam(user.getId(), team, false, false, false, false, teamLiable, mapper -> {
    });
  }

  /**
   * The project id is set first, so the consumer can change it along with any other field before
   * the task is added; the result is the new task's id.
   */
  protected long addTask(final long projectId, final Consumer<ProjectTaskDbto> fields) {
    final ProjectTaskDbto task = new ProjectTaskDbto();
    task.setProjectId(projectId);
    fields.accept(task);
    return projectTaskService.addProjectTask(task).getId();
  }

  /** The ids, ascending (in the order the rows were made). */
  protected static <T> List<Long> idsOf(final List<T> rows, final Function<T, Long> id) {
    return rows.stream().map(id).sorted().collect(Collectors.toList());
  }

  /**
   * A set, so comparisons ignore order and duplicate rows.
   */
  protected static Set<Long> ids(final List<? extends AbstractEntityDbto> rows) {
    return SetLong.of(AbstractEntityDbto::getId, rows).out();
  }

  /**
   * The test fails unless the call throws a CustomException or a subtype; the status enum is
   * returned so it can be compared with Status constants.
   */
  protected static Enum<?> statusOf(final Executable call) {
    return assertThrows(CustomException.class, call).getStatus();
  }
}
