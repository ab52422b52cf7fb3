/*
 * Maps one row of t_client_phone_validate_code_record: a code sent to a phone number, when it
 * stops being valid, and a send record id. ifNotExpire is the only logic, and it compares the
 * stored expiry with a time the caller passes in.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;
import com.braletor.framework.model.dao.style5.AbstractSiteDbto;
import com.braletor.framework.model.document.flag.DatabaseTransformObject;
import com.braletor.framework.model.document.flag.DbtoClassFlag;

import java.util.Date;

/**
 * 手机验证码记录
 */
@TableName("t_client_phone_validate_code_record")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "手机验证码记录",
        describe = "客户端向服务发送手机短信验证码的记录"
)
public class ClientPhoneValidateCodeRecordDbto extends AbstractSiteDbto<ClientPhoneValidateCodeRecordDbto> {

    @TableField(value = "f_phone")
    @Column(comment = "手机号码", length = 32)
    private String phone;

    /**
     * At most 16 characters. ifNotExpire does not look at it, so matching the code is left to the
     * caller.
     */
    @TableField(value = "f_code")
    @Column(comment = "验证码", length = 16)
    private String code;

    /**
     * DATETIME keeps whole seconds by default, so the milliseconds of the Date are lost and a
     * reloaded expiry can differ slightly from the one set.
     */
    @TableField(value = "f_expire_date")
    @Column(comment = "过期时间", type = MySqlTypeConstant.DATETIME)
    private Date expireDate;

    @TableField(value = "f_cl253_record_id")
    @Column(comment = "创蓝短信发送记录id")
    private Long cl253RecordId;

    /** 在now时还没有过期 */
    public boolean ifNotExpire(final Date now) {
        // A null expiry counts as expired, and the test is strictly after. With expiry 10:05:00,
        // now 10:04:59 gives true, while now 10:05:00 gives false.
        return expireDate != null && expireDate.after(now);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Long getCl253RecordId() {
        return cl253RecordId;
    }

    public void setCl253RecordId(Long cl253RecordId) {
        this.cl253RecordId = cl253RecordId;
    }
}
