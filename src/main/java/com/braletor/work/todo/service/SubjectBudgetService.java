/*
 * Declares the budget workflow of a subject: budget plans that belong to a subject, the one
 * payment raised from a plan, and the approvals of that payment, which are signed one after
 * another. A caller adds plans, applies for a payment on one plan, and then each approver accepts
 * their approval in turn, after which the next approval not yet done is made ready. The interface
 * takes itself as the type argument of ServiceInnerAopSupport, so implementations can hand out a
 * reference to themselves for internal calls.
 */
package com.braletor.work.todo.service;

import com.braletor.framework.core.code.standard.style01.flag.CodeStandardUnknownRequireLearn;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.ioc.ServiceInnerAopSupport;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentApproveDbto;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentDbto;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPlanDbto;

import java.util.List;
import java.util.Optional;

public interface SubjectBudgetService extends ServiceInnerAopSupport<SubjectBudgetService> {

    @CodeStandardUnknownRequireLearn(cause = "找不到列表对应的注解")
    List<SubjectBudgetPlanDbto> getSubjectBudgetPlanListBySubjectId(long subjectId);

    @CodeStandardUnknownRequireLearn(cause = "找不到列表对应的注解")
    List<SubjectBudgetPaymentDbto> getSubjectBudgetPaymentListBySubjectId(long subjectId);

    @CodeStandardUnknownRequireLearn(cause = "找不到列表对应的注解")
    PageScatterResult<SubjectBudgetPaymentDbto> querySubjectBudgetPaymentList(
            PageScatterCondition<SubjectBudgetPaymentDbto> queryCondition
    );

    void addSubjectBudgetPlansBySubjectId(long subjectId, List<SubjectBudgetPlanDbto> budgetPlans);

    SubjectBudgetPlanDbto setSubjectBudgetPlanById(long budgetPlanId, SubjectBudgetPlanDbto budgetPlan);

    SubjectBudgetPaymentDbto applySubjectPaymentByBudgetPlanId(long budgetPlanId);

    Optional<SubjectBudgetPlanDbto> querySubjectBudgetPlanById(long budgetPlanId);

    /**
     * Turns an empty lookup into a BadReqException that names the plan id, so callers that need
     * the plan can skip the Optional check; applying for a payment relies on this.
     */
    default SubjectBudgetPlanDbto getSubjectBudgetPlanById(long budgetPlanId) {
        return querySubjectBudgetPlanById(budgetPlanId).orElseThrow(
                () -> new BadReqException("不存在预算计划id:[%s]", budgetPlanId)
        );
    }

    List<SubjectBudgetPlanDbto> querySubjectBudgetPlanByIds(SetLong budgetPlanIds);

    List<SubjectBudgetPaymentDbto> querySubjectBudgetPaymentsByPlayIds(SetLong planIds);

    SubjectBudgetPaymentDbto querySubjectBudgetPaymentById(long paymentId);

    List<SubjectBudgetPaymentApproveDbto> getSubjectBudgetPaymentApprovesByPaymentId(long paymentId);

    SubjectBudgetPaymentApproveDbto getSubjectBudgetPaymentApproveById(long approveId);

    SubjectBudgetPaymentApproveDbto acceptSubjectBudgetPaymentApprove(long signUserId, long approveId);

    void sureReadySubjectBudgetPaymentApprovesOfPayment(long paymentId);
}
