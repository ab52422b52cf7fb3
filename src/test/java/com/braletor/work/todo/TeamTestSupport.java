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

import javax.annotation.Resource;

import org.junit.jupiter.api.function.Executable;

abstract class TeamTestSupport extends ServiceTestSupport {

  @Resource
  protected ProjectTeamService teamService;
  @Resource
  protected ProjectTeamMemberService memberService;
  @Resource
  protected ProjectUserService projectUserService;
  @Resource
  protected ProjectTaskService taskService;

  /** The user as a plain member of the team: no project rights, managing the team, not liable. */
  protected ProjectTeamMemberDbto addMember(final UserDbto user, final ProjectTeamDbto team) {
    return memberService.createUserProjectTeamMemberByTeam(user.getId(), team, false, false, false, true, false, mapper -> {
    });
  }

  protected ProjectTeamDbto addTeam(final NewProject created) {
    final ProjectTeamDbto team = new ProjectTeamDbto();
    team.setProjectId(created.project.getId());
    team.setCreateUserId(created.project.getOwnerUserId());
    team.setTitle("T" + newPhone());
    return teamService.addProjectTeam(team);
  }

  protected ProjectTaskDbto addTask(final ProjectTeamDbto team) {
    final ProjectTaskDbto task = new ProjectTaskDbto();
    task.setProjectId(team.getProjectId());
    task.setTodoTeamId(team.getId());
    return taskService.addProjectTask(task);
  }

  protected static Set<Long> ids(final List<? extends AbstractEntityDbto> rows) {
    return SetLong.of(AbstractEntityDbto::getId, rows).out();
  }

  protected static Enum<?> statusOf(final Executable call) {
    return assertThrows(CustomException.class, call).getStatus();
  }
}
