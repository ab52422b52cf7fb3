/*
 * Maps one row of table t_subject_inner to a Java object through MyBatis-Plus field annotations.
 * The mybatis-actable annotations describe each column's type, length, nullability, index, charset
 * and engine so that a schema can be derived from this class. The project's flag annotations
 * attach descriptive labels and mark which fields hold ids of other records. Through
 * MapperUsersFlag, the object reports the user ids it refers to as a stream.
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
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;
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
import com.braletor.framework.model.document.flag.ReferDbtoBySplitIds;
import com.braletor.work.todo.model.flag.MapperUsersFlag;

import java.util.Date;
import java.util.Objects;
import java.util.stream.Stream;

@TableName("t_subject_inner")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@CodeStandardDefineDbto
@CodeStandardVariableDeclareWordDbto
@DatabaseTransformObject
@CodeStandardVariableDeclareWord(words = {
        @VariableDeclareWord(word = "subject", comment= "课题"),
        @VariableDeclareWord(word = "inner", comment= "内部的院内的")
})
@DbtoClassFlag(value = "院同课题",describe = "院同课题")
public class SubjectInnerDbto extends AbstractSiteDbto<SubjectInnerDbto> implements MapperUsersFlag {

    // Declared as a non-nullable column of up to 200 characters, so a title longer than that will
    // not fit the generated column.
    @TableField(value = "f_title")
    @Column(comment = "课题的名字", isNull = false, length = 200)
    @CodeStandardVariableDeclareSingleWord(word = "title", comment= "课题的名字")
    @DbtoFieldFlag(value = "课题的名字", describe = "用于标识课题的名字")
    private String title;


    // Its flag says the amount is kept in the smallest currency unit, so 12345 stands for 123.45.
    // As an Integer it tops out at 2147483647, about 21.47 million in whole units.
    @TableField(value = "f_budget_amount")
    @Column(comment = "金额", isNull = false, length = 200)
    @CodeStandardVariableDeclareSingleWord(word = "amount", comment= "预算金额单位是分")
    @DbtoFieldFlag(value = "预算金额单位是分", describe = "预算金额单位是分")
    private Integer budgetAmount;



    // Kept as a String, so any leading zeros or separators in the number are preserved as typed.
    @TableField(value = "f_number")
    @Column(comment = "课题的编号", isNull = false, length = 200)
    @CodeStandardVariableDeclareSingleWord(word = "number", comment= "课题的编号")
    @DbtoFieldFlag(value = "课题的编号", describe = "用于标识课题的编号")
    private String number;


    // Holds the id of a UserDbto record, and it is the only user reference this class hands out
    // through showMapperUserIdStream. The @Index annotation asks for an index on this column,
    // which suits lookups by responsible user.
    @TableField("f_liable_user_id")
    @Column(comment = "责任人用户id", isNull = false)
    @Index
    @DbtoFieldFlag(value = "责任人用户id", describe = "用于标识责任人用户id")
    @CodeStandardVariableDeclareWord(words = {
            @VariableDeclareWord(word = "liable", comment= "xxx的主人"),
            @VariableDeclareWord(word = "user", comment= "用户")
    })
    @ReferDbtoById(dbtoClass = UserDbto.class)
    private Long liableUserId;


    // Stored as MEDIUMTEXT instead of a length-limited column. Unlike most fields, it carries no
    // DbtoFieldFlag label.
    @TableField(value = "f_note")
    @Column(comment = "备注", isNull = false, type = MySqlTypeConstant.MEDIUMTEXT)
    private String note;


    // Like note, it is a MEDIUMTEXT column without a DbtoFieldFlag label, so long free text fits
    // here.
    @TableField(value = "f_summary")
    @Column(comment = "摘要", isNull = false, type = MySqlTypeConstant.MEDIUMTEXT)
    private String summary;


    // Progress is free text of up to 200 characters, not a numeric percentage, so callers cannot
    // compare or sum it directly.
    @TableField(value = "f_progress")
    @Column(comment = "进展", isNull = false, length = 200)
    @CodeStandardVariableDeclareSingleWord(word = "progress", comment= "进展")
    @DbtoFieldFlag(value = "进展", describe = "进展")
    private String progress;


    // One string holds several FileResourceDbto ids at once. ReferDbtoBySplitIds marks it to be
    // split into separate ids when resolving the referenced files.
    @TableField("f_attach_resource_ids")
    @Column(comment = "所有附件资源id的总和", isNull = false)
    @CodeStandardVariableDeclareSingleWord(word = "attach", comment= "附件")
    @DbtoFieldFlag(value = "所有附件资源id的总和", describe = "所有附件资源id的总和")
    @ReferDbtoBySplitIds(dbtoClass = FileResourceDbto.class)
    private String attachResourceIds;


    // Stored as DATETIME, so a time of day is kept along with the date.
    @TableField(value = "f_plan_start_date")
    @Column(comment = "计划开始日期", isNull = false, type = MySqlTypeConstant.DATETIME)
    @DbtoFieldFlag(value = "计划开始日期",  describe = "计划开始日期")
    private Date planStartDate;


    // Nothing in this class checks that this date falls on or after planStartDate. Any ordering
    // rule has to be enforced by callers.
    @TableField(value = "f_plan_finish_date")
    @Column(comment = "计划完成日期", isNull = false, type = MySqlTypeConstant.DATETIME)
    @DbtoFieldFlag(value = "计划完成日期",  describe = "计划完成日期")
    private Date planFinishDate;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(Integer budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getAttachResourceIds() {
        return attachResourceIds;
    }

    public void setAttachResourceIds(String attachResourceIds) {
        this.attachResourceIds = attachResourceIds;
    }

    public Long getLiableUserId() {
        return liableUserId;
    }

    public void setLiableUserId(Long liableUserId) {
        this.liableUserId = liableUserId;
    }

    public Date getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(Date planStartDate) {
        this.planStartDate = planStartDate;
    }

    public Date getPlanFinishDate() {
        return planFinishDate;
    }

    public void setPlanFinishDate(Date planFinishDate) {
        this.planFinishDate = planFinishDate;
    }

    @Override
    public Stream<Long> showMapperUserIdStream() {
        // Stream.of with a single null would produce a one-element stream containing null. The
        // filter therefore yields zero ids when no responsible user is set and exactly one id
        // otherwise, for example liableUserId 42 gives a stream of just 42.
        return Stream.of(liableUserId).filter(Objects::nonNull);
    }
}
