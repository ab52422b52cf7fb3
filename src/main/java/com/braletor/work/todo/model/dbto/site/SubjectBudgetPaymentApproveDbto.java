/*
 * Persists one approval step of a budget payment request in table
 * t_subject_budget_payment_approve. MyBatis-Plus annotations map the fields to columns, and the
 * actable annotations describe the column DDL. A row is assembled by calling fillByBudgetPayment
 * to copy the payment, plan and subject ids, and fillByApproveUser to copy the approver's order,
 * user and description. The two methods touch disjoint fields, so they can be chained in either
 * order. Neither sets signStatus, which the caller must supply with setSignStatus because its
 * column is declared not null.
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
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardUnknownRequireLearn;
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
 * 描述:  课题预算财务申请审批实体
 *
 */
@TableName("t_subject_budget_payment_approve")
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
                @VariableDeclareWord(word = "approve", comment = "审批"),
        }
)
@DbtoClassFlag(
        value = "院同课题",
        describe = "院同课题"
)
public class SubjectBudgetPaymentApproveDbto extends AbstractSiteDbto<SubjectBudgetPaymentApproveDbto> {

    // Id of the SubjectBudgetPaymentDbto this step belongs to. fillByBudgetPayment copies it from
    // the payment's own id, so that payment must already have an id. Otherwise a null reaches a
    // column declared not null.
    @ReferDbtoById(dbtoClass = SubjectBudgetPaymentDbto.class)
    @TableField(value = "f_budget_payment_id")
    @Column(comment = "预算的财务付款的id", isNull = false, length = 200)
    @DbtoFieldFlag(
            value = "预算的财务付款的id",
            describe = "预算的财务付款的id"
    )
    private Long budgetPaymentId;

    // Plan id taken from the payment rather than looked up. It matches the payment's budgetPlanId
    // at the moment fillByBudgetPayment ran and does not follow later changes to the payment.
    @ReferDbtoById(dbtoClass = SubjectBudgetPlanDbto.class)
    @TableField(value = "f_budget_plan_id")
    @Column(comment = "预算的计划的id", isNull = false, length = 200)
    @DbtoFieldFlag(
            value = "预算的计划的id",
            describe = "预算的计划的id"
    )
    @CodeStandardUnknownRequireLearn(cause = "冗余是哪个协议呢")
    private Long budgetPlanId;


    // Subject id, copied from the payment in the same call that copies the plan id. Both values
    // therefore come from one source object.
    @CodeStandardUnknownRequireLearn(cause = "冗余是哪个协议呢")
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

    // The approver's user id, indexed for lookup by user. fillByApproveUser copies it from a
    // SubjectBudgetPaymentApproveUserDbto, and the annotation names UserDbto as the referenced
    // class.
    @TableField(value = "f_liable_user_id")
    @Column(comment = "负责人的用户id", isNull = false)
    @Index
    @DbtoFieldFlag(
            value = "负责人的用户id",
            describe = "用于标识负责人的用户id"
    )
    @CodeStandardVariableDeclareWord(
            words = {
                    @VariableDeclareWord(word = "liable", comment = "负责人"),
                    @VariableDeclareWord(word = "user", comment = "用户")
            }
    )
    @ReferDbtoById(dbtoClass = UserDbto.class)
    private Long liableUserId;

    // Indexed status string; no set of allowed values is checked here. Neither fill method sets
    // it, so it stays null until setSignStatus is called.
    @TableField(value = "f_sign_status")
    @Column(comment = "签署状态", isNull = false)
    @Index
    private String signStatus;

    // Position of this step among the payment's approvals, copied unchanged from the approver
    // entry. For example, approver entries with indexes 1 and 2 yield two steps carrying 1 and 2.
    // Being boxed, it is null until filled.
    @TableField(value = "f_sign_index")
    @Column(comment = "签署顺序", isNull = false)
    private Integer signIndex;

    @TableField(value = "f_description")
    @Column(comment = "描述与", isNull = false)
    private String description;

    // Copies subjectId, the payment's id and budgetPlanId, then returns this for chaining. A null
    // payment throws NullPointerException. A null getter result is stored as null, which the
    // not-null columns reject on insert.
    public SubjectBudgetPaymentApproveDbto fillByBudgetPayment(SubjectBudgetPaymentDbto budgetPayment) {
        subjectId = budgetPayment.getSubjectId();
        budgetPaymentId = budgetPayment.getId();
        budgetPlanId = budgetPayment.getBudgetPlanId();
        return this;
    }

    // Copies signIndex, liableUserId and description from one approver entry and returns this. A
    // null argument throws NullPointerException. signStatus and the payment-related ids are left
    // as they were.
    public SubjectBudgetPaymentApproveDbto fillByApproveUser(SubjectBudgetPaymentApproveUserDbto approveUser) {
        signIndex = approveUser.getSignIndex();
        liableUserId = approveUser.getLiableUserId();
        description = approveUser.getDescription();
        return this;
    }

    public Long getBudgetPaymentId() {
        return budgetPaymentId;
    }

    public void setBudgetPaymentId(Long budgetPaymentId) {
        this.budgetPaymentId = budgetPaymentId;
    }

    public Long getBudgetPlanId() {
        return budgetPlanId;
    }

    public void setBudgetPlanId(Long budgetPlanId) {
        this.budgetPlanId = budgetPlanId;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public Long getLiableUserId() {
        return liableUserId;
    }

    public void setLiableUserId(Long liableUserId) {
        this.liableUserId = liableUserId;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public Integer getSignIndex() {
        return signIndex;
    }

    public void setSignIndex(Integer signIndex) {
        this.signIndex = signIndex;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
