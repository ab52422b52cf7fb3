/*
 * Maps one configuration row holding an SMS sign, an account and a password, together with a use
 * status and a use sorter. The class implements UseStatusOptional through getUseStatus and
 * getUseSorter, so code written against that interface can filter and order these rows. The choice
 * among rows is not made in this class.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
import com.braletor.framework.model.able.UseStatusOptional;
import com.braletor.framework.model.dao.style5.AbstractSiteDbto;
import com.braletor.framework.model.document.flag.DatabaseTransformObject;
import com.braletor.framework.model.document.flag.DbtoClassFlag;

/**
 * 创蓝253短信接口配置. The rows are configuration: among the rows in use the lowest use sorter wins.
 */
@TableName("t_third_cl253_sms_access")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "第三方之创蓝短信权限",
        describe = "创蓝253短信接口配置"
)
public class ThirdCl253SmsAccessDbto extends AbstractSiteDbto<ThirdCl253SmsAccessDbto> implements UseStatusOptional {

    /**
     * Text of up to 200 characters, held and returned unchanged.
     */
    @TableField(value = "f_notice_base_sign")
    @Column(comment = "短信签名", length = 200)
    private String noticeBaseSign;

    @TableField(value = "f_notice_account")
    @Column(comment = "账号", length = 200)
    private String noticeAccount;

    /**
     * Password column of up to 200 characters, stored and returned exactly as set.
     */
    @TableField(value = "f_notice_secret")
    @Column(comment = "密码", length = 200)
    private String noticeSecret;

    @TableField(value = "f_use_status")
    @Column(comment = "使用状态")
    private Boolean useStatus;

    /**
     * Sixteen digits with four after the point, e.g. 1.5 sorts before 2.0.
     */
    @TableField(value = "f_use_sorter")
    @Column(comment = "使用排序号, 小的优先", length = 16, decimalLength = 4)
    private Double useSorter;

    public String getNoticeBaseSign() {
        return noticeBaseSign;
    }

    public void setNoticeBaseSign(String noticeBaseSign) {
        this.noticeBaseSign = noticeBaseSign;
    }

    public String getNoticeAccount() {
        return noticeAccount;
    }

    public void setNoticeAccount(String noticeAccount) {
        this.noticeAccount = noticeAccount;
    }

    public String getNoticeSecret() {
        return noticeSecret;
    }

    public void setNoticeSecret(String noticeSecret) {
        this.noticeSecret = noticeSecret;
    }

    /**
     * Implements the UseStatusOptional accessor and passes a null status through unchanged.
     */
    @Override
    public Boolean getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Boolean useStatus) {
        this.useStatus = useStatus;
    }

    /**
     * Implements the interface's sorter accessor; a null sorter is returned as null.
     */
    @Override
    public Double getUseSorter() {
        return useSorter;
    }

    public void setUseSorter(Double useSorter) {
        this.useSorter = useSorter;
    }
}
