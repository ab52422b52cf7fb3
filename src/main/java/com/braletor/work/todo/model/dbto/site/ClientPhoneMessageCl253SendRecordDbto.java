/*
 * Maps one row of t_client_phone_message_cl253_send_record, the record of one text message sent to
 * a phone: a main code, the number, the body, the signature title and the id the message service
 * gave back. MyBatis-Plus reads @TableField for column names. actable reads @Column, @TableCharset
 * and @TableEngine to build the table as utf8mb4 on InnoDB. The class holds only fields and plain
 * accessors and checks nothing itself.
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

/**
 * 手机短信创蓝发送的记录
 */
@TableName("t_client_phone_message_cl253_send_record")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "手机短信创蓝记录",
        describe = "手机短信创蓝发送的记录"
)
public class ClientPhoneMessageCl253SendRecordDbto extends AbstractSiteDbto<ClientPhoneMessageCl253SendRecordDbto> {

    /**
     * A 64-character column, since actable sizes it from length, so longer codes will not fit.
     */
    @TableField(value = "f_main_code")
    @Column(comment = "主要编码", length = 64)
    private String mainCode;

    @TableField(value = "f_phone")
    @Column(comment = "手机号码", length = 32)
    private String phone;

    /**
     * This column is TEXT instead of a length, so the body is not held to the 32 to 200 character
     * limits of the other columns here. MySQL TEXT holds up to 65,535 bytes, and utf8mb4 takes up
     * to four bytes a character.
     */
    @TableField(value = "f_message")
    @Column(comment = "消息内容", type = MySqlTypeConstant.TEXT)
    private String message;

    @TableField(value = "f_subject_title")
    @Column(comment = "短信签名", length = 200)
    private String subjectTitle;

    /**
     * Declared without isNull = false, unlike the required columns in ProjectDbto, so a row with
     * no id from the service can still be stored.
     */
    @TableField(value = "f_server_message_id")
    @Column(comment = "短信服务的消息id", length = 64)
    private String serverMessageId;

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getServerMessageId() {
        return serverMessageId;
    }

    public void setServerMessageId(String serverMessageId) {
        this.serverMessageId = serverMessageId;
    }
}
