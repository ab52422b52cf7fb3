/*
 * Implements the budget workflow on the plan, payment and approval DAOs, and reads subjects and
 * the approver list through the other two services. Applying for a payment turns one plan into one
 * payment and a chain of approvals, the first marked ready and the rest waiting. Accepting an
 * approval marks it done and then moves the ready mark to the next approval not yet done. Calls
 * between its own methods go through showThisService, the lazily injected proxy of this bean, so
 * their transactional annotations take effect.
 */
package com.braletor.work.todo.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.core.exception.BadDataException;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.dao.site.SubjectBudgetPaymentApproveDao;
import com.braletor.work.todo.dao.site.SubjectBudgetPaymentApproveUserDao;
import com.braletor.work.todo.dao.site.SubjectBudgetPaymentDao;
import com.braletor.work.todo.dao.site.SubjectBudgetPlanDao;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentApproveDbto;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentDbto;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPlanDbto;
import com.braletor.work.todo.model.dbto.site.SubjectInnerDbto;
import com.braletor.work.todo.service.SubjectBudgetService;
import com.braletor.work.todo.service.SubjectInnerService;
import com.braletor.work.todo.service.SubjectStaffService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SubjectBudgetServiceImpl implements SubjectBudgetService {

    @Resource
    @Lazy
    private SubjectBudgetService subjectBudgetService;
    @Resource
    private SubjectBudgetPlanDao subjectBudgetPlanDao;
    @Resource
    private SubjectBudgetPaymentDao subjectBudgetPaymentDao;
    @Resource
    private SubjectBudgetPaymentApproveDao subjectBudgetPaymentApproveDao;
    @Resource
    private SubjectBudgetPaymentApproveUserDao subjectBudgetPaymentApproveUserDao;
    @Resource
    private SubjectInnerService subjectInnerService;
    @Resource
    private SubjectStaffService subjectStaffService;

    @Override
    public List<SubjectBudgetPlanDbto> getSubjectBudgetPlanListBySubjectId(long subjectId) {
        // The condition object carries only the subject id; every other field is left unset for
        // the select.
        SubjectBudgetPlanDbto condition = new SubjectBudgetPlanDbto();
        condition.setSubjectId(subjectId);
        return subjectBudgetPlanDao.selectList(condition);
    }

    @Override
    public List<SubjectBudgetPaymentDbto> getSubjectBudgetPaymentListBySubjectId(long subjectId) {
        SubjectBudgetPaymentDbto condition = new SubjectBudgetPaymentDbto();
        condition.setSubjectId(subjectId);
        return subjectBudgetPaymentDao.selectList(condition);
    }

    @Override
    public PageScatterResult<SubjectBudgetPaymentDbto> querySubjectBudgetPaymentList(
            PageScatterCondition<SubjectBudgetPaymentDbto> queryCondition
    ) {
        return subjectBudgetPaymentDao.selectPageScatter(queryCondition);
    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public void addSubjectBudgetPlansBySubjectId(long subjectId, List<SubjectBudgetPlanDbto> budgetPlans) {
        // Each plan is forced to the given subject id and the "plan" progress, whatever the caller
        // sent, and then inserted one by one. If a later insert throws, the transaction rolls back
        // the earlier ones. An empty list inserts nothing.
        budgetPlans.forEach(
                budgetPlan -> {
                    budgetPlan.setSubjectId(subjectId);
                    budgetPlan.setApplyProgress("plan");
                    budgetPlan.sureCostResourceIdsFilled();
                    subjectBudgetPlanDao.insertSuccessThenResult(budgetPlan);
                }
        );
    }

    @Override
    public SubjectBudgetPlanDbto setSubjectBudgetPlanById(long budgetPlanId, SubjectBudgetPlanDbto budgetPlan) {
        // BadReqException::new is the exception factory handed to the DAO for a failed update.
        return subjectBudgetPlanDao.updateSuccessThenResult(
                budgetPlanId, budgetPlan, BadReqException::new
        );
    }

    @Transactional(rollbackFor = RuntimeException.class)
    @Override
    public SubjectBudgetPaymentDbto applySubjectPaymentByBudgetPlanId(long budgetPlanId) {
        // Goes through the proxy, so a missing plan ends the call with a BadReqException before
        // anything is written.
        SubjectBudgetPlanDbto budgetPlan = this.showThisService().getSubjectBudgetPlanById(budgetPlanId);
        List<SubjectBudgetPaymentDbto> budgetPayments = subjectBudgetPaymentDao.selectListByBudgetPlanId(budgetPlanId);
        // A plan may have at most one payment: any existing payment for the plan fails the call
        // with a conflict status, so a second application for the same plan is refused.
        AssertUtil.assertNoBadReq(
                budgetPayments.isEmpty(), Status.BadReq.conflict, "预算计划:[%s]已发起了支付流程", budgetPlanId
        );
        SubjectBudgetPaymentDbto budgetPayment = SubjectBudgetPaymentDbto.createFromPlan(budgetPlan);
        // The subject must exist, or getSubjectInnerById throws before the payment is inserted.
        SubjectInnerDbto subject = subjectInnerService.getSubjectInnerById(budgetPlan.getSubjectId());
        // liable user
        budgetPayment.setApplyUserId(subject.getLiableUserId());
        // Inserted before the approvals are built, because each approval is filled from this
        // inserted result.
        SubjectBudgetPaymentDbto budgetPaymentInserted = subjectBudgetPaymentDao.insertSuccessThenResult(budgetPayment);
        // Builds one approval per configured approve user, in the order the staff service returns
        // them; with three users the statuses end up ready, waiting, waiting. With no approve
        // users, no approval is inserted and the payment is still returned.
        List<SubjectBudgetPaymentApproveDbto> approveForInserts = subjectStaffService.getSubjectBudgetPaymentApproveUserList()
                .stream().map(
                        approveUser -> {
                            SubjectBudgetPaymentApproveDbto approve =
                                    new SubjectBudgetPaymentApproveDbto()
                                            .fillByBudgetPayment(budgetPaymentInserted)
                                            .fillByApproveUser(approveUser);
                            // 初始状态为等待中
                            approve.setSignStatus("waiting");
                            return approve;
                        }
                ).collect(Collectors.toList());
        // 第一个审批人是即将审批的
        approveForInserts.stream().findFirst()
                .ifPresent(approveForInsert -> approveForInsert.setSignStatus("ready"));
        // All inserts run in the same transaction, so a failed approval insert also removes the
        // payment.
        approveForInserts.forEach(subjectBudgetPaymentApproveDao::insertSuccessThenResult);
        return budgetPaymentInserted;
    }

    @Override
    public Optional<SubjectBudgetPlanDbto> querySubjectBudgetPlanById(long budgetPlanId) {
        return subjectBudgetPlanDao.selectOptionalById(budgetPlanId);
    }

    @Override
    public List<SubjectBudgetPlanDbto> querySubjectBudgetPlanByIds(SetLong budgetPlanIds) {
        return subjectBudgetPlanDao.selectByIds(budgetPlanIds);
    }

    @Override
    public List<SubjectBudgetPaymentDbto> querySubjectBudgetPaymentsByPlayIds(SetLong planIds) {
        // Empty planIds gives an empty list without a query, instead of an IN condition over no values.
        LambdaQueryWrapper<SubjectBudgetPaymentDbto> condition = new LambdaQueryWrapper<SubjectBudgetPaymentDbto>()
                .in(SubjectBudgetPaymentDbto::getBudgetPlanId, planIds.out());
        return subjectBudgetPaymentDao.selectListIgnoreEmpty(condition, planIds.isEmpty());
    }

    @Override
    public SubjectBudgetPaymentDbto querySubjectBudgetPaymentById(long paymentId) {
        // Unlike the plan lookup, this returns no Optional; BadReqException::new is the factory
        // given to the DAO for a missing row.
        return subjectBudgetPaymentDao.selectHaveDataById(paymentId, BadReqException::new);
    }

    @Override
    public List<SubjectBudgetPaymentApproveDbto> getSubjectBudgetPaymentApprovesByPaymentId(long paymentId) {
        // The condition has no explicit sort, so approvals come back in the DAO's row order, and
        // sureReadySubjectBudgetPaymentApprovesOfPayment picks the next approval by that order.
        LambdaQueryWrapper<SubjectBudgetPaymentApproveDbto> condition = new LambdaQueryWrapper<SubjectBudgetPaymentApproveDbto>()
                .eq(SubjectBudgetPaymentApproveDbto::getBudgetPaymentId, paymentId);
        return subjectBudgetPaymentApproveDao.selectList(condition);
    }

    @Override
    public SubjectBudgetPaymentApproveDbto getSubjectBudgetPaymentApproveById(long approveId) {
        return subjectBudgetPaymentApproveDao.selectHaveDataById(approveId, BadReqException::new);
    }

    @Transactional(rollbackFor = RuntimeException.class)
    @Override
    public SubjectBudgetPaymentApproveDbto acceptSubjectBudgetPaymentApprove(long signUserId, long approveId) {
        final SubjectBudgetPaymentApproveDbto originApprove = this.showThisService().getSubjectBudgetPaymentApproveById(approveId);
        // Only the approval's liable user may sign it, and only while it is ready; a waiting or
        // done approval fails with statusSwitch, which keeps the signing order.
        AssertUtil.assertPermission(originApprove.getLiableUserId() == signUserId, Status.Permission.noOwner, "当前审批id:[%s]不是你的", approveId);
        AssertUtil.assertNoBadReq("ready".equals(originApprove.getSignStatus()), Status.BadReq.statusSwitch, "当前状态不是待签名的");
        SubjectBudgetPaymentApproveDbto updated = subjectBudgetPaymentApproveDao.updateSignStatusDoneById(approveId, BadReqException::new);
        // Runs after the update so that the new done status is seen. For example, approvals at
        // indexes 0, 1, 2 in states ready, waiting, waiting become done, ready, waiting once index
        // 0 is accepted.
        this.showThisService().sureReadySubjectBudgetPaymentApprovesOfPayment(originApprove.getBudgetPaymentId());
        return updated;
    }

    @Transactional(rollbackFor = RuntimeException.class)
    @Override
    public void sureReadySubjectBudgetPaymentApprovesOfPayment(long paymentId) {
        // Read through the proxy inside the caller's transaction, so it sees the done status just
        // written by acceptSubjectBudgetPaymentApprove.
        List<SubjectBudgetPaymentApproveDbto> approves = this.showThisService().getSubjectBudgetPaymentApprovesByPaymentId(paymentId);
        // Takes the sign index of the first approval not yet done, in list order, or -1 when all
        // are done (sign indexes run from 0). For example, with statuses done, waiting, waiting at
        // indexes 0, 1, 2 the result is 1.
        int firstNotDoneIndex = approves.stream()
                .filter(approve -> !"done".equals(approve.getSignStatus()))
                .map(SubjectBudgetPaymentApproveDbto::getSignIndex)
                .findFirst().orElse(-1);
        // Only the first approval with that index is changed, and only when it is not already
        // "ready", so repeated calls change nothing. When all are done, -1 matches no step.
        approves.stream().filter(approve -> approve.getSignIndex() == firstNotDoneIndex)
                .findFirst()
                .filter(approve -> !"ready".equals(approve.getSignStatus()))
                .ifPresent(approve ->
                        subjectBudgetPaymentApproveDao.updateSignStatusById(
                                approve.getId(), "ready", BadDataException::new)
                );
    }

    @Override
    public SubjectBudgetService showThisService() {
        return subjectBudgetService;
    }
}
