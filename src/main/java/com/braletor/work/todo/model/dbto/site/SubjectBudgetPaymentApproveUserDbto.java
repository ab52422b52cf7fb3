/*
 * Stores one configured approver for budget payment requests in table
 * t_subject_budget_payment_approve_user: who approves, in which position and with what
 * description. SubjectBudgetPaymentApproveDbto.fillByApproveUser reads signIndex, liableUserId and
 * description from an instance to build an approval step, so an approval row takes these three
 * values from here. Unlike the other entities alongside it, this class also declares its own
 * logicDelete column, which MyBatis-Plus fills on insert.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.Index;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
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
 * 描述:  课题预算财务申请审批员实体
 *
 */
@TableName("t_subject_budget_payment_approve_user")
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
                @VariableDeclareWord(word = "user", comment = "用户"),
        }
)
@DbtoClassFlag(
        value = "院同课题",
        describe = "院同课题"
)
public class SubjectBudgetPaymentApproveUserDbto extends AbstractSiteDbto<SubjectBudgetPaymentApproveUserDbto> {

    // Order of this approver, copied unchanged into each approval step built from it. The column
    // is not null, so a value must be set before insert.
    @TableField(value = "f_sign_index")
    @Column(comment = "签署顺序", isNull = false)
    private Integer signIndex;

    // Text copied into SubjectBudgetPaymentApproveDbto.description when a step is filled. The
    // column is not null, so an empty string rather than null is needed when there is nothing to
    // say.
    @TableField(value = "f_description")
    @Column(comment = "描述与", isNull = false)
    private String description;

    // The approver's user id, indexed for lookup by user. The annotation names UserDbto as the
    // class this id refers to.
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

    public Long getLiableUserId() {
        return liableUserId;
    }

    public void setLiableUserId(Long liableUserId) {
        this.liableUserId = liableUserId;
    }

    // Returns the deletion flag. On a fresh instance it stays null until the insert fill or
    // setLogicDelete gives it a value.
    public Boolean getLogicDelete() {
        return logicDelete;
    }

    public void setLogicDelete(Boolean logicDelete) {
        this.logicDelete = logicDelete;
    }

    // FieldFill.INSERT makes MyBatis-Plus pass this field to its meta-object handler when a row is
    // inserted, so the initial flag comes from that fill step rather than from the caller. The
    // index supports filtering rows by deletion state. Declaring the field after its accessors has
    // no effect on the mapping.
    @TableField(value = "f_logic_delete", fill = FieldFill.INSERT)
    @Column(comment = "这个实体有没有被删除", isNull = false)
    @Index
    @CodeStandardVariableDeclareWord(
            words = {
                    @VariableDeclareWord(word = "logic", comment = "逻辑"),
                    @VariableDeclareWord(word = "delete", comment = "删除")
            }
    )
    @DbtoFieldFlag(
            value = "这个实体有没有被删除",
            describe = "用于标识这个实体有没有被删除"
    )
    private Boolean logicDelete;

}
