/*
 * Tests invite tickets and invite processes for joining a project team. An existing member issues
 * a ticket for a target team, and the ticket fixes the rights the invitee will get. A process
 * records one invitee's answer on a ticket, and the member service turns a process into a team
 * member only when the inviter has accepted too. The two helpers hold the ticket options and the
 * invitee's acceptance fixed, so the tests vary only the inviter's answer.
 */
package com.braletor.work.todo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberInviteProcessDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberInviteTicketDbto;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.service.ProjectTeamMemberInviteService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class ProjectTeamMemberInviteTest extends ProjectTestSupport {

  @Resource
  private ProjectTeamMemberInviteService inviteService;

  private ProjectTeamMemberInviteTicketDbto ticket(final NewProject created) {
    // Issues a ticket from the project's first member for its team; the checks below read the
    // three flags as inviter confirmation required, invitee team liable and no team management,
    // and 3600 as a lifetime in seconds.
    return inviteService.createProjectTeamMemberInviteTicket(created.team.getId(), true, true, false, created.member.getId(), 3600);
  }

  private ProjectTeamMemberInviteProcessDbto process(final long ticketId, final UserDbto invitee, final boolean inviterAccept) {
    final ProjectTeamMemberInviteProcessDbto process = new ProjectTeamMemberInviteProcessDbto();
    process.setTicketId(ticketId);
    process.setInviteeUserId(invitee.getId());
    process.setInviterAccept(inviterAccept);
    // The invitee always accepts here; only the inviter's answer varies.
    process.setInviteeAccept(true);
    return inviteService.addProjectTeamMemberInviteProcess(process);
  }

  @Test
  void createTicketFromMemberAndFindItByKeyIdAndInviter() {
    final UserDbto inviter = newUser();
    final NewProject created = newProject(inviter);
    // The time is taken before the call so the expiry can be checked: 3600 s is 3,600,000 ms after
    // it, with 60,000 ms allowed for the call.
    final long before = System.currentTimeMillis();
    final ProjectTeamMemberInviteTicketDbto ticket = ticket(created);

    assertEquals(created.team.getId(), ticket.getTargetTeamId());
    assertEquals(created.project.getId(), ticket.getProjectId());
    // The inviter user and the project are taken from the inviter member, not passed in.
    assertEquals(inviter.getId(), ticket.getInviterUserId());
    assertEquals(created.member.getId(), ticket.getInviterMemberId());
    assertTrue(ticket.getRequireInviterSure());
    assertTrue(ticket.getInviteeTeamLiable());
    assertFalse(ticket.getInviteeManageTeam());
    assertEquals(before + 3_600_000, ticket.getExpireDate().getTime(), 60_000);

    final ProjectTeamMemberInviteTicketDbto second = ticket(created);
    // Each ticket gets its own key, and that key finds the ticket again.
    assertNotEquals(ticket.getTicketKey(), second.getTicketKey());
    assertEquals(ticket.getId(), inviteService.getProjectTeamMemberInviteTicketByKey(ticket.getTicketKey()).getId());
    assertEquals(ticket.getTicketKey(), inviteService.getProjectTeamMemberInviteTicketById(ticket.getId()).getTicketKey());
    // Sorting the ids makes the check independent of the query's order, provided ids grow in
    // creation order.
    assertEquals(List.of(ticket.getId(), second.getId()), inviteService.queryProjectTeamMemberInviteTicketByUser(inviter.getId())
        .stream().map(ProjectTeamMemberInviteTicketDbto::getId).sorted().collect(Collectors.toList()));
    // An unknown key and an inviter member id with no row both raise BadReqException.
    assertThrows(BadReqException.class, () -> inviteService.getProjectTeamMemberInviteTicketByKey("no" + newPhone()));
    assertThrows(BadReqException.class, () -> inviteService.createProjectTeamMemberInviteTicket(created.team.getId(), true, true, false, -1, 3600));
  }

  @Test
  void joinThroughAnInviteOnceBothInviterAndInviteeAccept() {
    final NewProject created = newProject(newUser());
    final long ticketId = ticket(created).getId();
    final UserDbto invitee = newUser();
    final ProjectTeamMemberInviteProcessDbto waiting = process(ticketId, invitee, false);
    assertEquals(invitee.getId(), inviteService.getProjectTeamMemberInviteProcess(waiting.getId()).getInviteeUserId());
    // The ticket requires the inviter's confirmation, so a process without it yields an empty
    // Optional and adds no member.
    assertEquals(Optional.empty(), projectTeamMemberService.createProjectTeamMemberByInviteProcessIfMatchRole(waiting));
    assertFalse(projectTeamMemberService.queryProjectTeamMembersByTeamAndUser(created.team.getId(), invitee.getId()).isPresent());

    final ProjectTeamMemberInviteProcessDbto accepted = process(ticketId, invitee, true);
    // Both processes stay on the ticket; the later one does not replace the refused one.
    assertEquals(2, inviteService.queryProjectTeamMemberInviteProcessByTicketId(ticketId).size());
    final ProjectTeamMemberDbto member = projectTeamMemberService.createProjectTeamMemberByInviteProcessIfMatchRole(accepted).orElseThrow();
    assertEquals(invitee.getId(), member.getUserId());
    assertEquals(created.team.getId(), member.getTeamId());
    // The member takes its rights from the ticket: team liable, not team manager, and not project
    // manager.
    assertTrue(member.getTeamLiable());
    assertFalse(member.getManageTeam());
    assertFalse(projectUserService.judgeUserManageProjectStatus(invitee.getId(), created.project.getId()));
    assertEquals(member.getId(), inviteService.getProjectTeamMemberInviteProcess(accepted.getId()).getLinkMemberId());
    // Member counts go from 1 to 2, both for the team and in the project overview.
    assertEquals(2, projectTeamService.getTeamOverviewByProjectTeamId(created.team.getId()).getMemberCount());
    assertEquals(2, projectService.getOverviewByProjectId(created.project.getId()).getTeamMemberCount());

    final ProjectTeamMemberInviteProcessDbto again = process(ticketId, invitee, true);
    // A further accepted process for someone already in the team is rejected.
    assertThrows(BadReqException.class, () -> projectTeamMemberService.createProjectTeamMemberByInviteProcessIfMatchRole(again));
  }
}
