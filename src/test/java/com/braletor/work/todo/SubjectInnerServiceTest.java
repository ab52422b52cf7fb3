/*
 * Tests of the inner subject service and of the approver list in SubjectStaffService, plus two
 * static builders that SubjectBudgetServiceTest also uses. Subjects are new rows in every test.
 * The approver list is one shared list, so each test replaces it in full before reading.
 * approverUserIdsInSignOrder checks that the stored sign indexes run 0..n-1 and then returns user
 * ids in that order, so each check covers both order and renumbering.
 */
package com.braletor.work.todo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentApproveUserDbto;
import com.braletor.work.todo.model.dbto.site.SubjectInnerDbto;
import com.braletor.work.todo.service.SubjectInnerService;
import com.braletor.work.todo.service.SubjectStaffService;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class SubjectInnerServiceTest extends ServiceTestSupport {

  @Resource
  private SubjectInnerService subjectInnerService;
  @Resource
  private SubjectStaffService subjectStaffService;

  /**
   * Every field the service is given is filled; title and number come from newPhone, so they
   * differ between subjects, and both plan dates are the current time.
   */
  static SubjectInnerDbto newSubjectInner(final long liableUserId) {
    final SubjectInnerDbto subject = new SubjectInnerDbto();
    subject.setTitle("S" + newPhone());
    subject.setNumber(newPhone());
    subject.setBudgetAmount(100_000);
    subject.setLiableUserId(liableUserId);
    subject.setNote("");
    subject.setSummary("");
    subject.setProgress("plan");
    subject.setAttachResourceIds("");
    subject.setPlanStartDate(new Date());
    subject.setPlanFinishDate(new Date());
    return subject;
  }

  /**
   * The description is set to "" and the id is left unset; the caller picks the sign index.
   */
  static SubjectBudgetPaymentApproveUserDbto approver(final long userId, final int signIndex) {
    final SubjectBudgetPaymentApproveUserDbto approver = new SubjectBudgetPaymentApproveUserDbto();
    approver.setLiableUserId(userId);
    approver.setSignIndex(signIndex);
    approver.setDescription("");
    return approver;
  }

  /** The approvers' user ids in sign order, after checking the sign indexes run 0..n-1. */
  private List<Long> approverUserIdsInSignOrder() {
    final List<SubjectBudgetPaymentApproveUserDbto> approvers = subjectStaffService.getSubjectBudgetPaymentApproveUserList()
        .stream().sorted(Comparator.comparing(SubjectBudgetPaymentApproveUserDbto::getSignIndex)).collect(Collectors.toList());
    // Comparing against 0..n-1 fails on any gap or repeat, for example stored indexes 0, 2, 3.
    assertEquals(IntStream.range(0, approvers.size()).boxed().collect(Collectors.toList()),
        approvers.stream().map(SubjectBudgetPaymentApproveUserDbto::getSignIndex).collect(Collectors.toList()));
    return approvers.stream().map(SubjectBudgetPaymentApproveUserDbto::getLiableUserId).collect(Collectors.toList());
  }

  @Test
  void addEditGetAndPageSubjects() {
    final long liableUserId = newUser().getId();
    final long totalBefore = subjectInnerService.querySubjectInnerList(new PageScatterCondition<>(1, 1)).getTotal();
    final SubjectInnerDbto first = subjectInnerService.addSubjectInner(newSubjectInner(liableUserId));
    final SubjectInnerDbto second = subjectInnerService.addSubjectInner(newSubjectInner(liableUserId));

    final SubjectInnerDbto edit = new SubjectInnerDbto();
    edit.setTitle("edited");
    // setSubjectInner and setSubjectInnerById both apply a partial edit and return the updated
    // row.
    assertEquals("edited", subjectInnerService.setSubjectInner(first.getId(), edit).getTitle());
    // The same edit object is reused, so the second subject also gets the title "edited" along
    // with the new progress.
    edit.setProgress("running");
    assertEquals("running", subjectInnerService.setSubjectInnerById(second.getId(), edit).getProgress());

    final SubjectInnerDbto stored = subjectInnerService.getSubjectInnerById(first.getId());
    assertEquals("edited", stored.getTitle());
    // Editing the title leaves the number and the liable user as they were.
    assertEquals(first.getNumber(), stored.getNumber());
    assertEquals(liableUserId, stored.getLiableUserId());
    // No subject has id 0, so the read throws with the noData status.
    assertEquals(Status.BadReq.noData,
        assertThrows(BadReqException.class, () -> subjectInnerService.getSubjectInnerById(0)).getStatus());
    assertEquals(Set.of(first.getId(), second.getId()),
        subjectInnerService.querySubjectInnerByIds(SetLong.of(first.getId(), second.getId())).stream()
            .map(SubjectInnerDbto::getId).collect(Collectors.toSet()));
    // The subject list spans all subjects, so the total is checked as a growth of 2 from the count
    // read first.
    final var page = subjectInnerService.querySubjectInnerList(new PageScatterCondition<>(1, 1));
    assertEquals(totalBefore + 2, page.getTotal());
    assertEquals(1, page.getRecords().size());
  }

  @Test
  void replaceApproverListInSignIndexOrder() {
    final long a = newUser().getId();
    final long b = newUser().getId();
    final long c = newUser().getId();
    // Indexes 5, 2 and 9 come back in the order b, a, c, and the helper checks they are stored as
    // 0, 1, 2.
    subjectStaffService.fullCoverSubjectBudgetPaymentApproveUserList(Arrays.asList(approver(a, 5), approver(b, 2), approver(c, 9)));
    assertEquals(List.of(b, a, c), approverUserIdsInSignOrder());
    // Replacing the list with one approver leaves only c.
    subjectStaffService.fullCoverSubjectBudgetPaymentApproveUserList(List.of(approver(c, 0)));
    assertEquals(List.of(c), approverUserIdsInSignOrder());
  }

  @Test
  void addApproverAtItsSignIndexAndDeleteOneRenumberingTheRest() {
    final long a = newUser().getId();
    final long b = newUser().getId();
    final long c = newUser().getId();
    final long d = newUser().getId();
    subjectStaffService.fullCoverSubjectBudgetPaymentApproveUserList(Arrays.asList(approver(a, 0), approver(b, 1), approver(c, 2)));
    // Adding d at index 1 pushes b and c down a place, giving a, d, b, c.
    subjectStaffService.addSubjectBudgetPaymentApproveUser(approver(d, 1));
    assertEquals(List.of(a, d, b, c), approverUserIdsInSignOrder());

    // The row at index 0 is a's.
    final long firstId = subjectStaffService.getSubjectBudgetPaymentApproveUserList().stream()
        .filter(approver -> approver.getSignIndex() == 0).findFirst().orElseThrow().getId();
    // Deleting a moves the rest up, so d, b, c take indexes 0, 1, 2.
    subjectStaffService.delSubjectBudgetPaymentApproveUserById(firstId);
    assertEquals(List.of(d, b, c), approverUserIdsInSignOrder());
  }
}
