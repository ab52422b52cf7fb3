/*
 * Tests of a subject's budget plans, the payment applied for from a plan, and the approval chain
 * each payment gets. Subjects and users are new in every test, but the approver list is one shared
 * list, so each payment test replaces it through setApprovers before applying. The tests expect
 * each payment's approvals to follow that list's order, with the first ready and the rest waiting.
 * The helpers sort by amount or by sign index before comparing, so the checks don't depend on the
 * order the service returns rows in.
 */
package com.braletor.work.todo;

import static com.braletor.work.todo.SubjectInnerServiceTest.approver;
import static com.braletor.work.todo.SubjectInnerServiceTest.newSubjectInner;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.PermissionException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentApproveDbto;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentDbto;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPlanDbto;
import com.braletor.work.todo.model.dbto.site.SubjectInnerDbto;
import com.braletor.work.todo.service.SubjectBudgetService;
import com.braletor.work.todo.service.SubjectInnerService;
import com.braletor.work.todo.service.SubjectStaffService;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class SubjectBudgetServiceTest extends ServiceTestSupport {

  @Resource
  private SubjectBudgetService subjectBudgetService;
  @Resource
  private SubjectInnerService subjectInnerService;
  @Resource
  private SubjectStaffService subjectStaffService;

  /**
   * The subject is built by the shared builder with a new user as its liable user.
   */
  private SubjectInnerDbto newSubject() {
    return subjectInnerService.addSubjectInner(newSubjectInner(newUser().getId()));
  }

  /**
   * The title is "plan" plus the amount; a null costResourceIds is allowed and is stored as an
   * empty string.
   */
  private static SubjectBudgetPlanDbto plan(final int amount, final String costResourceIds) {
    final SubjectBudgetPlanDbto plan = new SubjectBudgetPlanDbto();
    plan.setTitle("plan" + amount);
    plan.setAmount(amount);
    plan.setCostResourceIds(costResourceIds);
    return plan;
  }

  /** Adds plans with these amounts to the subject and returns them in amount order. */
  private List<SubjectBudgetPlanDbto> addPlans(final long subjectId, final int... amounts) {
    // Sorting by amount only gives a fixed order when the amounts differ, as they do in every call
    // here.
    subjectBudgetService.addSubjectBudgetPlansBySubjectId(subjectId,
        Arrays.stream(amounts).mapToObj(amount -> plan(amount, null)).collect(Collectors.toList()));
    return subjectBudgetService.getSubjectBudgetPlanListBySubjectId(subjectId).stream()
        .sorted(Comparator.comparing(SubjectBudgetPlanDbto::getAmount)).collect(Collectors.toList());
  }

  /** Makes these users the approvers, in this order. */
  private void setApprovers(final long... userIds) {
    // Each approver's sign index is its position, so the argument order becomes sign order 0, 1,
    // 2, and the whole list is replaced.
    subjectStaffService.fullCoverSubjectBudgetPaymentApproveUserList(IntStream.range(0, userIds.length)
        .mapToObj(index -> approver(userIds[index], index)).collect(Collectors.toList()));
  }

  private List<SubjectBudgetPaymentApproveDbto> approvesInSignOrder(final long paymentId) {
    return subjectBudgetService.getSubjectBudgetPaymentApprovesByPaymentId(paymentId).stream()
        .sorted(Comparator.comparing(SubjectBudgetPaymentApproveDbto::getSignIndex)).collect(Collectors.toList());
  }

  private static List<String> statuses(final List<SubjectBudgetPaymentApproveDbto> approves) {
    return approves.stream().map(SubjectBudgetPaymentApproveDbto::getSignStatus).collect(Collectors.toList());
  }

  @Test
  void addEditAndReadBudgetPlansOfSubject() {
    final long subjectId = newSubject().getId();
    subjectBudgetService.addSubjectBudgetPlansBySubjectId(subjectId, List.of(plan(100, null), plan(200, "7,8")));
    final List<SubjectBudgetPlanDbto> plans = subjectBudgetService.getSubjectBudgetPlanListBySubjectId(subjectId).stream()
        .sorted(Comparator.comparing(SubjectBudgetPlanDbto::getAmount)).collect(Collectors.toList());
    // The null cost resource ids come back as "", and both plans start with apply progress "plan".
    assertEquals(List.of("", "7,8"), plans.stream().map(SubjectBudgetPlanDbto::getCostResourceIds).collect(Collectors.toList()));
    assertEquals(List.of("plan", "plan"), plans.stream().map(SubjectBudgetPlanDbto::getApplyProgress).collect(Collectors.toList()));

    final SubjectBudgetPlanDbto edit = new SubjectBudgetPlanDbto();
    edit.setAmount(150);
    // The edit sets only the amount; the returned row and a fresh read both show 150, and the plan
    // keeps its subject.
    assertEquals(150, subjectBudgetService.setSubjectBudgetPlanById(plans.get(0).getId(), edit).getAmount());
    final SubjectBudgetPlanDbto stored = subjectBudgetService.getSubjectBudgetPlanById(plans.get(0).getId());
    assertEquals(150, stored.getAmount());
    assertEquals(subjectId, stored.getSubjectId());
    // No plan has id 0, so the read throws BadReqException.
    assertThrows(BadReqException.class, () -> subjectBudgetService.getSubjectBudgetPlanById(0));
    assertEquals(Set.of(plans.get(0).getId(), plans.get(1).getId()),
        subjectBudgetService.querySubjectBudgetPlanByIds(SetLong.of(SubjectBudgetPlanDbto::getId, plans)).stream()
            .map(SubjectBudgetPlanDbto::getId).collect(Collectors.toSet()));
  }

  @Test
  void applyForPaymentOncePerPlanWithOneApprovalPerApproverInOrder() {
    final long a = newUser().getId();
    final long b = newUser().getId();
    final long c = newUser().getId();
    // Approvers are set in the order b, a, c, so the payment's chain must follow b, a, c and not
    // the order the users were made in.
    setApprovers(b, a, c);
    final SubjectInnerDbto subject = newSubject();
    final SubjectBudgetPlanDbto plan = addPlans(subject.getId(), 300).get(0);

    final SubjectBudgetPaymentDbto payment = subjectBudgetService.applySubjectPaymentByBudgetPlanId(plan.getId());
    assertEquals(plan.getId(), payment.getBudgetPlanId());
    assertEquals(subject.getId(), payment.getSubjectId());
    assertEquals(300, payment.getPlanAmount());
    // The applying user is the subject's liable user, not any of the approvers.
    assertEquals(subject.getLiableUserId(), payment.getApplyUserId());
    final List<SubjectBudgetPaymentApproveDbto> approves = approvesInSignOrder(payment.getId());
    assertEquals(List.of(b, a, c), approves.stream().map(SubjectBudgetPaymentApproveDbto::getLiableUserId).collect(Collectors.toList()));
    // Only the first approval in sign order is ready; the rest wait their turn.
    assertEquals(List.of("ready", "waiting", "waiting"), statuses(approves));

    // A second application for the same plan fails with conflict, and the check below shows no
    // second payment was stored.
    assertEquals(Status.BadReq.conflict, assertThrows(BadReqException.class,
        () -> subjectBudgetService.applySubjectPaymentByBudgetPlanId(plan.getId())).getStatus());
    assertEquals(1, subjectBudgetService.querySubjectBudgetPaymentsByPlayIds(SetLong.of(plan.getId())).size());
  }

  @Test
  void signApprovalsInTurnByTheirLiableUserOnly() {
    final long a = newUser().getId();
    final long b = newUser().getId();
    setApprovers(a, b);
    final long planId = addPlans(newSubject().getId(), 100).get(0).getId();
    final long paymentId = subjectBudgetService.applySubjectPaymentByBudgetPlanId(planId).getId();
    final List<SubjectBudgetPaymentApproveDbto> approves = approvesInSignOrder(paymentId);
    final long first = approves.get(0).getId();
    final long second = approves.get(1).getId();

    // b isn't the liable user of the first approval, so it fails with noOwner.
    assertEquals(Status.Permission.noOwner,
        assertThrows(PermissionException.class, () -> subjectBudgetService.acceptSubjectBudgetPaymentApprove(b, first)).getStatus());
    // b owns the second approval, but it is still waiting, so it fails with statusSwitch.
    assertEquals(Status.BadReq.statusSwitch,
        assertThrows(BadReqException.class, () -> subjectBudgetService.acceptSubjectBudgetPaymentApprove(b, second)).getStatus());

    // Signing returns the approval as done and moves the next one in order to ready.
    assertEquals("done", subjectBudgetService.acceptSubjectBudgetPaymentApprove(a, first).getSignStatus());
    assertEquals(List.of("done", "ready"), statuses(approvesInSignOrder(paymentId)));
    // Signing an approval that is already done fails with statusSwitch as well.
    assertEquals(Status.BadReq.statusSwitch,
        assertThrows(BadReqException.class, () -> subjectBudgetService.acceptSubjectBudgetPaymentApprove(a, first)).getStatus());

    subjectBudgetService.acceptSubjectBudgetPaymentApprove(b, second);
    assertEquals(List.of("done", "done"), statuses(approvesInSignOrder(paymentId)));
  }

  @Test
  void listPaymentsAndTheirApprovals() {
    final long a = newUser().getId();
    setApprovers(a);
    final long subjectId = newSubject().getId();
    final List<SubjectBudgetPlanDbto> plans = addPlans(subjectId, 100, 200);
    // The payment list spans all subjects, so the total is read first and the check below expects
    // it to grow by exactly 2.
    final long totalBefore = subjectBudgetService.querySubjectBudgetPaymentList(new PageScatterCondition<>(1, 1)).getTotal();
    final SubjectBudgetPaymentDbto first = subjectBudgetService.applySubjectPaymentByBudgetPlanId(plans.get(0).getId());
    final SubjectBudgetPaymentDbto second = subjectBudgetService.applySubjectPaymentByBudgetPlanId(plans.get(1).getId());

    assertEquals(Set.of(first.getId(), second.getId()), subjectBudgetService.getSubjectBudgetPaymentListBySubjectId(subjectId)
        .stream().map(SubjectBudgetPaymentDbto::getId).collect(Collectors.toSet()));
    assertEquals(List.of(second.getId()), subjectBudgetService.querySubjectBudgetPaymentsByPlayIds(SetLong.of(plans.get(1).getId()))
        .stream().map(SubjectBudgetPaymentDbto::getId).collect(Collectors.toList()));
    // An empty id set gives an empty list.
    assertEquals(List.of(), subjectBudgetService.querySubjectBudgetPaymentsByPlayIds(SetLong.of()));
    assertEquals(plans.get(1).getId(), subjectBudgetService.querySubjectBudgetPaymentById(second.getId()).getBudgetPlanId());
    final var page = subjectBudgetService.querySubjectBudgetPaymentList(new PageScatterCondition<>(1, 1));
    assertEquals(totalBefore + 2, page.getTotal());
    assertEquals(1, page.getRecords().size());

    final List<SubjectBudgetPaymentApproveDbto> approves = subjectBudgetService.getSubjectBudgetPaymentApprovesByPaymentId(second.getId());
    // With one approver set, the payment has exactly one approval, and it belongs to that
    // approver.
    assertEquals(1, approves.size());
    final SubjectBudgetPaymentApproveDbto approve = subjectBudgetService.getSubjectBudgetPaymentApproveById(approves.get(0).getId());
    assertEquals(second.getId(), approve.getBudgetPaymentId());
    assertEquals(a, approve.getLiableUserId());
  }
}
