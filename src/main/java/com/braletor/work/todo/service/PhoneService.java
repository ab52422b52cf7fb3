package com.braletor.work.todo.service;

import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodAddSimpleInstance;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodSetSimpleInstance;
import com.braletor.framework.third.cl253.ClMsgClient;
import com.braletor.framework.third.cl253.model.SendSmsRequest;
import com.braletor.work.todo.model.dbto.site.ClientPhoneMessageCl253SendRecordDbto;
import com.braletor.work.todo.model.dbto.site.ClientPhoneValidateCodeRecordDbto;
import com.braletor.work.todo.model.dbto.site.ThirdCl253SmsAccessDbto;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Phone validation codes and SMS sending through cl253, with every sent message stored as a send
 * record.
 */
public interface PhoneService {

    /**
     * 验证码过期时间
     * 单位: 秒
     */
    int validateExpireSeconds = 5 * 60;

    /**
     * Constants on an interface are implicitly public static final, so this logger is shared by
     * every implementation.
     */
    Logger logger = LogManager.getLogger(PhoneService.class);


    /**
     * 获取ThirdService服务
     * @return ThirdService服务
     */
    ThirdService showThirdService();

    /**
     * 创建验证码， 需要返回对象
     * @param phone 发送给哪个手机
     * @return 验证码
     */
    ClientPhoneValidateCodeRecordDbto createValidateCode(String phone);


    /**
     * 查询匹配的验证码
     * @param phone 哪个手机的验证码
     * @param code 验证码
     * @return 验证码
     */
    Optional<ClientPhoneValidateCodeRecordDbto> queryMatchValidateCode(String phone, String code);

    /**
     * 添加验证码记录
     * @param record 验证码记录
     * @return 验证码记录
     */
    @CodeStandardMethodAddSimpleInstance()
    ClientPhoneValidateCodeRecordDbto addValidateCodeRecord(ClientPhoneValidateCodeRecordDbto record);

    /**
     * 发送验证码
     * @param phone 手机号
     * @param code 验证码
     * @return 验证码发送记录
     */
    default ClientPhoneMessageCl253SendRecordDbto sendValidateCodeByCl253(String phone, String code) {
        // The code appears in the text and is also passed as mainCode, which ties the send record
        // to this code.
        String message = String.format("验证码：%s，用于系统认证，验证码请勿泄露给他人。", code);
        return sendMessageByCl253(phone, message, code);
    }

    /**
     * 发送一般信息
     * @param phone 手机号
     * @param message 消息内容
     * @param mainCode 主要编码
     * @return 验证码发送记录
     */
    default ClientPhoneMessageCl253SendRecordDbto sendMessageByCl253(String phone, String message, String mainCode) {

        // Account, secret and sign are all taken from the access that ThirdService currently
        // reports as usable.
        final ThirdCl253SmsAccessDbto cl253Access = showThirdService().getUsefulCl253SmsAccess();

        final ClientPhoneMessageCl253SendRecordDbto record = new ClientPhoneMessageCl253SendRecordDbto();
        record.setMainCode(mainCode);
        record.setPhone(phone);
        record.setMessage(message);
        // The subject title is the access's notice sign, and it becomes the first argument of the
        // SMS request.
        record.setSubjectTitle(cl253Access.getNoticeBaseSign());

        // The request is built from the record's own fields, so what is sent matches what gets
        // stored.
        final SendSmsRequest smsRequest = new SendSmsRequest(record.getSubjectTitle(),record.getMessage(), record.getPhone());

        // Sending happens before saving, so the record is persisted only after ClMsgClient.send
        // returns. If send throws, no record is written.
        String serverMessageId = ClMsgClient.send(cl253Access.getNoticeAccount(),
                cl253Access.getNoticeSecret(),
                smsRequest);
        // Keeps the server's message id returned by send with the record.
        record.setServerMessageId(serverMessageId);

        // Returns the record as saved by the add method, not the local object.
        return addMessageCl253SendRecord(record);
    }

    /**
     * 设置短信发送记录
     * @param id id
     * @param updateClientPhoneMessageCl253SendRecord 短信发送记录更新
     * @return 短信发送记录
     */
    @CodeStandardMethodSetSimpleInstance()
    ClientPhoneMessageCl253SendRecordDbto setMessageCl253SendRecord(int id, ClientPhoneMessageCl253SendRecordDbto updateClientPhoneMessageCl253SendRecord);

    /**
     * 增加短信发送记录
     * @param record 短信发送记录
     * @return 短信发送记录
     */
    @CodeStandardMethodAddSimpleInstance()
    ClientPhoneMessageCl253SendRecordDbto addMessageCl253SendRecord(ClientPhoneMessageCl253SendRecordDbto record);



}
