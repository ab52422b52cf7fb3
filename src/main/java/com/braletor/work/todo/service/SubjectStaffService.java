/*
 * Keeps the list of users who approve budget payments. When someone applies for a payment, the
 * budget service creates one approval per user in this list, in the order it is returned, and
 * marks the first one ready.
 */
package com.braletor.work.todo.service;

import com.braletor.framework.util.ioc.ServiceInnerAopSupport;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentApproveUserDbto;

import java.util.List;

public interface SubjectStaffService extends ServiceInnerAopSupport<SubjectStaffService> {

    List<SubjectBudgetPaymentApproveUserDbto> getSubjectBudgetPaymentApproveUserList();

    void addSubjectBudgetPaymentApproveUser(SubjectBudgetPaymentApproveUserDbto budgetPaymentApproveUser);

    void delSubjectBudgetPaymentApproveUserById(long budgetPaymentApproveUserId);

    void fullCoverSubjectBudgetPaymentApproveUserList(List<SubjectBudgetPaymentApproveUserDbto> budgetPaymentApproveUsers);
}
