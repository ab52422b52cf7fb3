/*
 * Represents one payment request against a budget plan, stored in table t_subject_budget_payment.
 * createFromPlan starts a request from a SubjectBudgetPlanDbto by copying its id, subject id and
 * amount, after which the caller sets the applicant. Once the request has its own id,
 * SubjectBudgetPaymentApproveDbto.fillByBudgetPayment copies its ids into each approval step.
 * Amounts are whole fen held in an Integer.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.Index;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardVariableDeclareSingleWord;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardVariableDeclareWord;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardVariableDeclareWordDbto;
import com.braletor.framework.core.code.standard.style01.flag.VariableDeclareWord;
import com.braletor.framework.core.code.standard.style01.flag.define.CodeStandardDefineDbto;
import com.braletor.framework.model.dao.style5.AbstractSiteDbto;
import com.braletor.framework.model.document.flag.DatabaseTransformObject;
import com.braletor.framework.model.document.flag.DbtoClassFlag;
import com.braletor.framework.model.document.flag.DbtoFieldFlag;
import com.braletor.framework.model.document.flag.ReferDbtoById;

/**
 * 描述:  院内课题预算财务申请实体
 *
 */
@TableName("t_subject_budget_payment")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@CodeStandardDefineDbto
@CodeStandardVariableDeclareWordDbto
@DatabaseTransformObject
@CodeStandardVariableDeclareWord(
        words = {
                @VariableDeclareWord(word = "subject", comment = "课题"),
                @VariableDeclareWord(word = "inner", comment = "内部的院内的"),
                @VariableDeclareWord(word = "budget", comment = "预算"),
                @VariableDeclareWord(word = "payment", comment = "财务付款"),
        }
)
@DbtoClassFlag(
        value = "院同课题",
        describe = "院同课题"
)
public class SubjectBudgetPaymentDbto extends AbstractSiteDbto<SubjectBudgetPaymentDbto> {

    // Plan this request draws on, set from the plan's id in createFromPlan. fillByBudgetPayment
    // later passes it on to each approval step.
    @ReferDbtoById(dbtoClass = SubjectBudgetPlanDbto.class)
    @TableField(value = "f_budget_plan_id")
    @Column(comment = "预算的计划的id", isNull = false, length = 200)
    @DbtoFieldFlag(
            value = "预算的计划的id",
            describe = "预算的计划的id"
    )
    private Long budgetPlanId;

    // Subject id taken from the plan. A request built through createFromPlan therefore always
    // shares its plan's subject.
    @TableField(value = "f_subject_id")
    @Column(comment = "预算的名字", isNull = false, length = 200)
    @CodeStandardVariableDeclareSingleWord(
            word = "subject",
            comment = "课题id"
    )
    @DbtoFieldFlag(
            value = "课题id",
            describe = "课题id"
    )
    private Long subjectId;

    // Amount in whole fen, stored in column f_amount. For example, a plan of 150000 fen (1500.00
    // yuan) yields a request with planAmount 150000. As an Integer it holds at most 2,147,483,647
    // fen.
    @TableField(value = "f_amount")
    @Column(comment = "划的金额单位是分", isNull = false, length = 200)
    @CodeStandardVariableDeclareSingleWord(
            word = "amount",
            comment = "计划的金额单位是分"
    )
    @DbtoFieldFlag(value = "计划的金额单位是分", describe = "金额单位是分")
    private Integer planAmount;

    // The applicant's user id, indexed. createFromPlan leaves it null, so the caller must set it
    // before insert because the column is not null.
    @TableField(value = "f_apply_user_id")
    @Column(comment = "申请人用户id", isNull = false)
    @Index
    @DbtoFieldFlag(
            value = "申请人用户id",
            describe = "用于标识申请人用户id"
    )
    @CodeStandardVariableDeclareWord(
            words = {
                    @VariableDeclareWord(word = "apply", comment = "申请"),
                    @VariableDeclareWord(word = "user", comment = "用户")
            }
    )
    @ReferDbtoById(dbtoClass = UserDbto.class)
    private Long applyUserId;

    // Builds an unsaved request from a plan. The plan's id, subject id and amount are copied; the
    // request's own id and the applicant stay unset. A null plan throws NullPointerException. The
    // amount is copied once, so changing the plan afterwards does not change the request.
    public static SubjectBudgetPaymentDbto createFromPlan(SubjectBudgetPlanDbto budgetPlan) {
        SubjectBudgetPaymentDbto budgetPayment = new SubjectBudgetPaymentDbto();
        budgetPayment.setBudgetPlanId(budgetPlan.getId());
        budgetPayment.setSubjectId(budgetPlan.getSubjectId());
        budgetPayment.planAmount = budgetPlan.getAmount();
        return budgetPayment;
    }

    public Long getBudgetPlanId() {
        return budgetPlanId;
    }

    public void setBudgetPlanId(Long budgetPlanId) {
        this.budgetPlanId = budgetPlanId;
    }

    public Integer getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(Integer planAmount) {
        this.planAmount = planAmount;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public Long getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(Long applyUserId) {
        this.applyUserId = applyUserId;
    }
}
