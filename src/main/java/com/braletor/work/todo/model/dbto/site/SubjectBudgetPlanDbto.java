/*
 * Describes a subject's budget plan, stored in table t_subject_budget_plan. It holds a titled
 * amount in fen, the owning subject, a progress string and a string of cost resource ids.
 * SubjectBudgetPaymentDbto.createFromPlan reads id, subjectId and amount to start a payment
 * request. Every mapped column is declared not null, and sureCostResourceIdsFilled turns a missing
 * id string into an empty one so that column still gets a value.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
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
import com.braletor.framework.model.document.flag.ReferDbtoBySplitIds;

/**
 * 描述:  院内课题预算计划实体
 *
 */
@TableName("t_subject_budget_plan")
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
                @VariableDeclareWord(word = "plan", comment = "计划"),
        }
)
@DbtoClassFlag(
        value = "院同课题",
        describe = "院同课题"
)
public class SubjectBudgetPlanDbto extends AbstractSiteDbto<SubjectBudgetPlanDbto> {

    // Display name of the budget, limited to 200 characters in the generated column.
    @TableField(value = "f_title")
    @Column(comment = "预算的名字", isNull = false, length = 200)
    @CodeStandardVariableDeclareSingleWord(
            word = "title",
            comment = "预算的名字"
    )
    @DbtoFieldFlag(
            value = "预算的名字",
            describe = "用于标识预算的名字"
    )
    private String title;

    // Budget amount in whole fen; for example, 123456 stands for 1234.56 yuan. createFromPlan
    // copies it into a payment request's planAmount, and the Integer type caps it at
    // 2,147,483,647.
    @TableField(value = "f_amount")
    @Column(comment = "金额", isNull = false, length = 200)
    @CodeStandardVariableDeclareSingleWord(
            word = "amount",
            comment = "金额单位是分"
    )
    @DbtoFieldFlag(
            value = "金额单位是分",
            describe = "金额单位是分"
    )
    private Integer amount;

    // Owning subject id, handed on to every payment request built from this plan.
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

    // Progress string stored in column f_apply_progress_id. No set of values is checked in this
    // class, and the column does not accept null.
    @TableField(value = "f_apply_progress_id")
    @Column(comment = "财务申请的进展", isNull = false, length = 200)
    @CodeStandardVariableDeclareSingleWord(
            word = "progress",
            comment = "进展"
    )
    @DbtoFieldFlag(
            value = "财务申请的进展",
            describe = "财务申请的进展"
    )
    private String applyProgress;

    // A single string holding several ids; its annotation names FileResourceDbto and marks the
    // value as split ids. The column is not null, so a plan without resources needs an empty
    // string, which sureCostResourceIdsFilled provides.
    @TableField(value = "f_cost_resource_ids")
    @Column(comment = "花费预算的资源id的总和", isNull = false)
    @CodeStandardVariableDeclareSingleWord(
            word = "attach",
            comment = "附件"
    )
    @DbtoFieldFlag(
            value = "花费预算的资源id的总和",
            describe = "花费预算的资源id的总和"
    )
    @ReferDbtoBySplitIds(dbtoClass = FileResourceDbto.class)
    private String costResourceIds;


    // Replaces null with an empty string and leaves any other value untouched, including an
    // existing empty string. Calling it twice has the same effect as calling it once, so it can
    // run before every save.
    public void sureCostResourceIdsFilled() {
        costResourceIds = costResourceIds == null ? "" : costResourceIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public String getApplyProgress() {
        return applyProgress;
    }

    public void setApplyProgress(String applyProgress) {
        this.applyProgress = applyProgress;
    }

    public String getCostResourceIds() {
        return costResourceIds;
    }

    public void setCostResourceIds(String costResourceIds) {
        this.costResourceIds = costResourceIds;
    }
}
