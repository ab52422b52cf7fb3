/*
 * Issues phone validation codes and stores them together with their SMS send records.
 * createValidateCode draws a code, sets its expiry, sends it through sendValidateCodeByCl253,
 * links the resulting send record id and then inserts the validate-code record.
 * queryMatchValidateCode later accepts a phone and code pair only while a matching record has not
 * expired. Send records are inserted and updated through their own DAO, and the third-party
 * service is handed to callers by showThirdService.
 */
package com.braletor.work.todo.service.impl;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.work.todo.dao.site.ClientPhoneMessageCl253SendRecordDao;
import com.braletor.work.todo.dao.site.ClientPhoneValidateCodeRecordDao;
import com.braletor.work.todo.model.dbto.site.ClientPhoneMessageCl253SendRecordDbto;
import com.braletor.work.todo.model.dbto.site.ClientPhoneValidateCodeRecordDbto;
import com.braletor.work.todo.service.PhoneService;
import com.braletor.work.todo.service.ThirdService;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @see ClientPhoneValidateCodeRecordDbto
 */
@Service
public class PhoneServiceImpl implements PhoneService {
    // validate codes are secrets, so they are drawn from a cryptographic source
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    @Autowired
    private ClientPhoneValidateCodeRecordDao clientPhoneValidateCodeRecordDao;
    @Autowired
    private ThirdService thirdService;
    @Autowired
    private ClientPhoneMessageCl253SendRecordDao clientPhoneMessageCl253SendRecordDao;

    @Override
    public ThirdService showThirdService() {
        return this.thirdService;
    }

    @Override
    public ClientPhoneValidateCodeRecordDbto createValidateCode(String phone) {
        // With start and end both 0, no character array and only numbers allowed, this draws
        // exactly 4 decimal digits from SECURE_RANDOM; because the result is a String, leading
        // zeros are kept, e.g. "0427".
        String code = RandomStringUtils.random(4, 0, 0, false, true, null, SECURE_RANDOM);
        ClientPhoneValidateCodeRecordDbto record = new ClientPhoneValidateCodeRecordDbto();
        record.setPhone(phone);
        record.setCode(code);
        // The code stays valid for validateExpireSeconds, five minutes from now.
        record.setExpireDate(
                DateUtils.addSeconds(new Date(), validateExpireSeconds)
        );

        // The SMS is sent before the code record is inserted, so the record can carry the send
        // record's id; if sending throws, no validate-code record is stored.
        ClientPhoneMessageCl253SendRecordDbto cl253Record = sendValidateCodeByCl253(phone, code);
        record.setCl253RecordId(cl253Record.getId());
        return addValidateCodeRecord(record);
    }

    @Override
    public Optional<ClientPhoneValidateCodeRecordDbto> queryMatchValidateCode(String phone, String code) {
        Date now = new Date();
        // Several records can match the same phone and code. One shared now is used to drop the
        // expired ones, and max by expire date picks the one that stays valid longest. An empty
        // result means there is no live match.
        return clientPhoneValidateCodeRecordDao.selectMatchValidateCode(
                        phone,
                        code
                ).stream()
                .filter(record -> record.ifNotExpire(now))
                .max(Comparator.comparing(ClientPhoneValidateCodeRecordDbto::getExpireDate));
    }

    @Override
    public ClientPhoneValidateCodeRecordDbto addValidateCodeRecord(ClientPhoneValidateCodeRecordDbto record) {
        return clientPhoneValidateCodeRecordDao.insertSuccessThenResult(
                record
        );
    }

    @Override
    public ClientPhoneMessageCl253SendRecordDbto setMessageCl253SendRecord(int recordId, ClientPhoneMessageCl253SendRecordDbto record) {
        // The lambda turns the DAO's error into a BadReqException when no send record can be
        // updated under recordId.
        return clientPhoneMessageCl253SendRecordDao.updateSuccessThenResult(
                recordId,
                record,
                error -> new BadReqException("不存在创蓝短信记录:%s", error)
        );
    }

    @Override
    public ClientPhoneMessageCl253SendRecordDbto addMessageCl253SendRecord(ClientPhoneMessageCl253SendRecordDbto record) {
        return clientPhoneMessageCl253SendRecordDao.insertSuccessThenResult(
                record
        );
    }

}
