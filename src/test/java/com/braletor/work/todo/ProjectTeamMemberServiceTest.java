/*
 * Tests the team member service and the project user service through the join mappers that tie
 * each member to a user and a project. Adding a member also creates a mapper, which the tests read
 * back through mapperOf. Removing a member marks both the member and its mapper with the remove
 * status while they stay readable, and after that the join check fails. Markers hang off a mapper
 * and carry a title and a value. Failures are checked by the framework status of the thrown
 * exception, read through statusOf.
 */
package com.braletor.work.todo;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.AbstractEntityDbto;
import com.braletor.framework.util.generic.define.OptionalSetString;
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperDbto;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperMarkerDbto;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.model.status.join.JoinSubjectMapperStatus;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class ProjectTeamMemberServiceTest extends ProjectTestSupport {

  /**
   * Looks up a member's join mapper and fails the test if there is none.
   */
  private ProjectUserJoinMapperDbto mapperOf(final ProjectTeamMemberDbto member) {
    return projectUserService.queryProjectUserJoinMapperByMemberId(member.getId()).orElseThrow();
  }

  @Test
  void addUserToTeamWithJoinMapperAndSorterThenLookMembersUp() {
    final NewProject created = newProject(newUser());
    final ProjectTeamDbto team = created.team;
    final UserDbto user = newUser();
    final AtomicReference<ProjectUserJoinMapperDbto> hooked = new AtomicReference<>();
    // The boolean flags are positional; with this combination the member comes back as team
    // manager, not team liable and not project manager. The callback receives the join mapper
    // created along with the member.
    final ProjectTeamMemberDbto member = projectTeamMemberService.createUserProjectTeamMemberByTeam(user.getId(), team, false, false, false, true, false, hooked::set);

    assertEquals(user.getId(), member.getUserId());
    assertEquals(team.getId(), member.getTeamId());
    assertEquals(created.project.getId(), member.getProjectId());
    assertEquals(JoinSubjectMapperStatus.useful, member.getMapperStatus());
    assertTrue(member.getManageTeam());
    assertFalse(member.getTeamLiable());
    assertFalse(member.getManageProject());
    assertNotNull(member.getMarkerNoteBoardId());
    assertEquals(member.getId(), hooked.get().getTeamMemberId());
    assertEquals(created.project.getId(), hooked.get().getProjectId());
    // Sorters count up per user: the first mapper gets 1.0, a membership in another project gets
    // 2.0, and the next value reported for the user is then 3.0.
    assertEquals(1.0, hooked.get().getUseSorter());
    final ProjectTeamDbto other = newProject(newUser()).team;
    assertEquals(2.0, mapperOf(addMember(user, other)).getUseSorter());
    assertEquals(3.0, projectUserService.queryProjectUserJoinMapperUseSorterForUser(user.getId()));

    assertEquals(Optional.of(member.getId()), projectTeamMemberService.queryProjectTeamMembersByTeamAndUser(team.getId(), user.getId()).map(AbstractEntityDbto::getId));
    assertEquals(Set.of(created.member.getId(), member.getId()), ids(projectTeamMemberService.queryProjectTeamMembersByTeam(team.getId())));
    assertEquals(Set.of(created.member.getId(), member.getId()), ids(projectTeamMemberService.queryProjectTeamMembersByProject(created.project.getId())));
    // Two memberships in two projects count as two.
    assertEquals(2, projectTeamMemberService.queryTeamMembersAnyProjectByUser(user.getId()).size());
    assertEquals(Set.of(member.getId()), ids(projectTeamMemberService.queryProjectUserJoinMembersByProjectAndUser(created.project.getId(), user.getId())));
    assertEquals(Set.of(member.getId()), ids(projectTeamMemberService.getUserJoinProjectAsTeamMembers(user.getId(), created.project.getId())));
    assertEquals(Set.of(member.getId()), ids(projectTeamMemberService.queryProjectTeamMembersByIds(SetLong.of(member.getId()))));
    // At first only the project's first member is team liable; once the setter has run, the new
    // member is in this list too.
    assertEquals(Set.of(created.member.getId()), ids(projectTeamMemberService.queryTeamLiableMembersByTeamIds(SetLong.of(team.getId()))));

    assertTrue(projectTeamMemberService.setProjectTeamMemberTeamLiable(member.getId(), true).getTeamLiable());
    assertFalse(projectTeamMemberService.setProjectTeamMemberTeamManage(member.getId(), false).getManageTeam());
    assertEquals(Set.of(created.member.getId(), member.getId()), ids(projectTeamMemberService.queryTeamLiableMembersByTeamIds(SetLong.of(team.getId()))));
    assertThrows(BadReqException.class, () -> projectTeamMemberService.getProjectTeamMemberById(-1));
  }

  @Test
  void removeMemberWithItsJoinMapperOnceAndLetItRejoin() {
    final NewProject created = newProject(newUser());
    final long projectId = created.project.getId();
    final UserDbto user = newUser();
    final ProjectTeamMemberDbto member = addMember(user, created.team);
    // refreshProjectOverview recounts and gives 2: the first member plus the new one.
    assertEquals(2, projectService.refreshProjectOverview(projectId).getTeamMemberCount());

    projectTeamMemberService.removeMemberFromTeamById(member.getId());
    // After removal the member row is still readable with status remove, and its mapper has the
    // same status, so the user no longer counts as joined.
    assertEquals(JoinSubjectMapperStatus.remove, projectTeamMemberService.getProjectTeamMember(member.getId()).getMapperStatus());
    assertEquals(JoinSubjectMapperStatus.remove, mapperOf(member).getMapperStatus());
    assertFalse(projectUserService.judgeUserJoinProjectStatus(user.getId(), projectId));
    // The team and project member counts fall back to 1.
    assertEquals(1, projectTeamService.getTeamOverviewByProjectTeamId(created.team.getId()).getMemberCount());
    assertEquals(1, projectService.getOverviewByProjectId(projectId).getTeamMemberCount());
    // Removing an already removed member fails with dataDeleted.
    assertEquals(Status.BadReq.dataDeleted, statusOf(() -> projectTeamMemberService.removeMemberFromTeamById(member.getId())));

    // Adding the user again gives back the removed member's id, and the join check passes again.
    assertEquals(member.getId(), addMember(user, created.team).getId());
    assertTrue(projectUserService.judgeUserJoinProjectStatus(user.getId(), projectId));
  }

  @Test
  void judgeAUsersRightsInAProjectByItsJoinMappers() {
    final UserDbto owner = newUser();
    final NewProject created = newProject(owner);
    final long projectId = created.project.getId();
    final UserDbto member = newUser();
    addMember(member, created.team);
    final UserDbto outsider = newUser();

    // The project's creator both joins and manages it, an added member only joins, and an outsider
    // does neither; for the outsider the validate call fails with noRead.
    assertTrue(projectUserService.judgeUserJoinProjectStatus(owner.getId(), projectId));
    assertTrue(projectUserService.judgeUserManageProjectStatus(owner.getId(), projectId));
    assertDoesNotThrow(() -> projectUserService.validateUserJoinProjectPermission(member.getId(), projectId));
    assertFalse(projectUserService.judgeUserManageProjectStatus(member.getId(), projectId));
    assertFalse(projectUserService.judgeUserJoinProjectStatus(outsider.getId(), projectId));
    assertEquals(Status.Permission.noRead, statusOf(() -> projectUserService.validateUserJoinProjectPermission(outsider.getId(), projectId)));

    final ProjectUserJoinMapperDbto ownerMapper = mapperOf(created.member);
    assertEquals(ownerMapper.getId(), projectUserService.getProjectUserJoinMapper(ownerMapper.getId()).getId());
    assertEquals(Set.of(ownerMapper.getId()), ids(projectUserService.queryJoinMappersByProjectAndUser(projectId, owner.getId())));
    assertEquals(Set.of(ownerMapper.getId()), ids(projectUserService.queryProjectUserJoinMappersByUser(owner.getId())));
    assertEquals(Set.of(ownerMapper.getId()), ids(projectUserService.queryProjectUserJoinMappersByOwnerUser(owner.getId())));
    // Only the creator's mapper counts as owned; the added member has one mapper but owns none.
    assertTrue(projectUserService.queryProjectUserJoinMappersByOwnerUser(member.getId()).isEmpty());
    assertEquals(1, projectUserService.queryProjectUserJoinMappersByUser(member.getId()).size());
    // An id with no mapper gives noData.
    assertEquals(Status.BadReq.noData, statusOf(() -> projectUserService.getProjectUserJoinMapperById(-1)));

    final long otherMapperId = mapperOf(newProject(owner).member).getId();
    // Setting the project status by project id reaches only that project's mappers; the owner's
    // mapper in a second project stays useful.
    projectUserService.setProjectUserJoinMapperProjectStatusByProjectId(projectId, ProjectUsefulProcessStatus.frozen);
    assertEquals(ProjectUsefulProcessStatus.frozen, projectUserService.getProjectUserJoinMapperById(ownerMapper.getId()).getProjectStatus());
    assertEquals(ProjectUsefulProcessStatus.useful, projectUserService.getProjectUserJoinMapperById(otherMapperId).getProjectStatus());
  }

  @Test
  void markAUsersProjectsAndFilterAndGatherTheMarkers() {
    final UserDbto user = newUser();
    final long mapperId = mapperOf(newProject(user).member).getId();
    final ProjectUserJoinMapperMarkerDbto star = projectTeamMemberService.addProjectUserJoinMapperMarker(mapperId, "star", OptionalString.empty());
    final ProjectUserJoinMapperMarkerDbto color = projectTeamMemberService.addProjectUserJoinMapperMarker(mapperId, "color", OptionalString.of("red"));
    // Adding with an empty value stores the empty string, and the marker takes its user from the
    // mapper.
    assertEquals("", star.getValue());
    assertEquals(user.getId(), star.getMapperUserId());
    assertEquals(mapperId, star.getJoinMapperId());

    // Setting a value equal to the stored one fails with hadSet, whether it is the empty value or
    // 1. A changed value is stored, and an empty OptionalString turns red into the empty string.
    assertEquals(Status.BadReq.hadSet, statusOf(() -> projectTeamMemberService.setProjectUserJoinMapperMarkerValue(star.getId(), OptionalString.empty())));
    assertEquals("1", projectTeamMemberService.setProjectUserJoinMapperMarkerValue(star.getId(), OptionalString.of("1")).getValue());
    assertEquals(Status.BadReq.hadSet, statusOf(() -> projectTeamMemberService.setProjectUserJoinMapperMarkerValue(star.getId(), OptionalString.of("1"))));
    assertEquals("", projectTeamMemberService.setProjectUserJoinMapperMarkerValue(color.getId(), OptionalString.empty()).getValue());
    assertEquals("1", projectTeamMemberService.getProjectUserJoinMapperMarker(star.getId()).getValue());

    assertEquals(Set.of(star.getId(), color.getId()), ids(projectTeamMemberService.queryProjectUserJoinMapperMarkerByUser(user.getId())));
    // A title filter keeps only markers whose title is listed, so a title with no marker, like
    // none, matches nothing; an empty filter returns all of the user's markers.
    assertEquals(Set.of(star.getId()), ids(projectTeamMemberService.queryProjectUserJoinMapperMarkerByUserAndMarkerTitles(user.getId(), OptionalSetString.of(List.of("star", "none")))));
    assertEquals(2, projectTeamMemberService.queryProjectUserJoinMapperMarkerByUserAndMarkerTitles(user.getId(), OptionalSetString.empty()).size());
    assertEquals(Set.of(star.getId(), color.getId()), ids(projectTeamMemberService.queryUserAllProjectMarkerAsGather(user.getId()).getMarkers()));

    // After deletion, reading gives noData and deleting again gives the separate delNoData status;
    // adding a marker to a mapper id with no row gives noData.
    projectTeamMemberService.delProjectUserJoinMapperMarker(color.getId());
    assertEquals(Status.BadReq.noData, statusOf(() -> projectTeamMemberService.getProjectUserJoinMapperMarker(color.getId())));
    assertEquals(Status.BadReq.delNoData, statusOf(() -> projectTeamMemberService.delProjectUserJoinMapperMarker(color.getId())));
    assertEquals(Status.BadReq.noData, statusOf(() -> projectTeamMemberService.addProjectUserJoinMapperMarker(-1, "x", OptionalString.empty())));
  }

  @Test
  void validateThatATeamAndMemberBelongTogether() {
    final NewProject created = newProject(newUser());
    final long teamId = created.team.getId();
    final long memberId = created.member.getId();
    // A team from another project gives a real team id for the mismatch check.
    final long otherTeamId = newProject(newUser()).team.getId();

    // The result is the team id whenever either id is given, with the team found from the member
    // when the team is null; with both null the result is empty.
    assertEquals(Optional.of(teamId), projectTeamMemberService.validateTeamMatchMemberReturnNullable(teamId, memberId, BadReqException::new));
    assertEquals(Optional.of(teamId), projectTeamMemberService.validateTeamMatchMemberReturnNullable(null, memberId, BadReqException::new));
    assertEquals(Optional.of(teamId), projectTeamMemberService.validateTeamMatchMemberReturnNullable(teamId, null, BadReqException::new));
    assertEquals(Optional.empty(), projectTeamMemberService.validateTeamMatchMemberReturnNullable(null, null, BadReqException::new));
    // A team that does not match the member, or a team id with no row, is rejected with the
    // exception from the supplied factory.
    assertThrows(BadReqException.class, () -> projectTeamMemberService.validateTeamMatchMemberReturnNullable(otherTeamId, memberId, BadReqException::new));
    assertThrows(BadReqException.class, () -> projectTeamMemberService.validateTeamMatchMemberReturnNullable(-1L, null, BadReqException::new));
  }
}
