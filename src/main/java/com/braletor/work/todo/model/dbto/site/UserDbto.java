/*
 * Maps one row of t_user with an account, a stored secret, a phone number and a nickname. The
 * class only stores and returns these strings through getters and setters, with no transformation,
 * format check or length check here.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
import com.braletor.framework.model.dao.style5.AbstractSiteDbto;
import com.braletor.framework.model.document.flag.DatabaseTransformObject;
import com.braletor.framework.model.document.flag.DbtoClassFlag;

/**
 * 用户. The secret is stored only in its salted server form.
 */
@TableName("t_user")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "用户",
        describe = "用户"
)
public class UserDbto extends AbstractSiteDbto<UserDbto> {

    /**
     * At most 64 characters by its column definition. No unique constraint is declared in this
     * class.
     */
    @TableField(value = "f_account")
    @Column(comment = "账号", length = 64)
    private String account;

    /**
     * Returned exactly as set. Any processing of the value happens before setSecret is called.
     */
    @TableField(value = "f_secret")
    @Column(comment = "存储的密钥", length = 200)
    private String secret;

    /**
     * A 32-character text column, so a number keeps leading zeros or a leading plus sign.
     */
    @TableField(value = "f_phone")
    @Column(comment = "手机号码", length = 32)
    private String phone;

    /**
     * Up to 200 characters; nullable.
     */
    @TableField(value = "f_nick")
    @Column(comment = "昵称", length = 200)
    private String nick;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
