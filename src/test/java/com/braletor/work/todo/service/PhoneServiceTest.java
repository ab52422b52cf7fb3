/*
 * Tests SMS code sending and matching against ThirdCl253SmsAccess rows and their send records.
 * onlyAccess deletes every access row first, so each test controls which accesses exist, and later
 * steps rely on the single row it inserts. The tests cover picking the in-use access with the
 * lowest sorter and sending a four-digit code whose send record carries that access's sign. They
 * also cover matching a code by phone and code before expiry, and sending and editing a plain
 * message record.
 */
package com.braletor.work.todo.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.braletor.framework.core.exception.ServerException;
import com.braletor.framework.core.status.Status;
import com.braletor.work.todo.ServiceTestSupport;
import com.braletor.work.todo.dao.site.ClientPhoneMessageCl253SendRecordDao;
import com.braletor.work.todo.dao.site.ThirdCl253SmsAccessDao;
import com.braletor.work.todo.model.dbto.site.ClientPhoneMessageCl253SendRecordDbto;
import com.braletor.work.todo.model.dbto.site.ClientPhoneValidateCodeRecordDbto;
import com.braletor.work.todo.model.dbto.site.ThirdCl253SmsAccessDbto;

import java.util.Date;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class PhoneServiceTest extends ServiceTestSupport {

  @Resource
  private PhoneService phoneService;
  @Resource
  private ThirdService thirdService;
  @Resource
  private ThirdCl253SmsAccessDao accessDao;
  @Resource
  private ClientPhoneMessageCl253SendRecordDao sendRecordDao;

  private ThirdCl253SmsAccessDbto onlyAccess(final boolean inUse, final double sorter) {
    // An empty QueryWrapper has no conditions, so this deletes every access row in the table.
    accessDao.delete(new QueryWrapper<>());
    return access(inUse, sorter);
  }

  private ThirdCl253SmsAccessDbto access(final boolean inUse, final double sorter) {
    final ThirdCl253SmsAccessDbto access = new ThirdCl253SmsAccessDbto();
    // Builds a distinct sign from the sorter so a send record's subject title can be traced to the
    // access used; a sorter of 1 prints as 1.0 in the sign.
    access.setNoticeBaseSign("【S" + sorter + "】");
    access.setNoticeAccount("account");
    access.setNoticeSecret("secret");
    access.setUseStatus(inUse);
    access.setUseSorter(sorter);
    return accessDao.insertSuccessThenResult(access);
  }

  @Test
  void pickTheLowestSorterAmongTheSmsAccessesInUse() {
    onlyAccess(false, 0);
    // With only a row that is not in use, no access qualifies and the lookup fails with
    // Status.Server.dataConfigPlatform.
    assertEquals(Status.Server.dataConfigPlatform,
        assertThrows(ServerException.class, thirdService::getUsefulCl253SmsAccess).getStatus());
    access(true, 2);
    // Sorter 1 is inserted after sorter 2, so the pick must depend on the sorter and not on insert
    // order.
    final ThirdCl253SmsAccessDbto lowest = access(true, 1);
    assertEquals(lowest.getId(), thirdService.getUsefulCl253SmsAccess().getId());
  }

  @Test
  void sendAFourDigitCodeWithItsSendRecordExpiringInFiveMinutes() {
    final ThirdCl253SmsAccessDbto access = onlyAccess(true, 1);
    final String phone = newPhone();
    // Taken before the call, so the offset computed below includes the time the call took.
    final long before = System.currentTimeMillis();
    final ClientPhoneValidateCodeRecordDbto code = phoneService.createValidateCode(phone);
    assertTrue(code.getCode().matches("\\d{4}"), code.getCode());
    assertEquals(phone, code.getPhone());
    final long expiresIn = code.getExpireDate().getTime() - before;
    // Five minutes is 300000 ms; the window leaves 5000 ms of room below for precision lost in the
    // stored date and 2000 ms above for the time the call took.
    assertTrue(expiresIn > 295_000 && expiresIn <= 302_000, String.valueOf(expiresIn));
    final ClientPhoneMessageCl253SendRecordDbto sent = sendRecordDao.selectById(code.getCl253RecordId());
    assertEquals(phone, sent.getPhone());
    assertEquals(code.getCode(), sent.getMainCode());
    assertTrue(sent.getMessage().contains(code.getCode()));
    // The subject title equals the sign of the one access that onlyAccess left.
    assertEquals(access.getNoticeBaseSign(), sent.getSubjectTitle());
    assertNotNull(sent.getServerMessageId());
  }

  @Test
  void matchACodeOnlyByItsPhoneAndCodeWhileUnexpired() {
    onlyAccess(true, 1);
    final ClientPhoneValidateCodeRecordDbto code = phoneService.createValidateCode(newPhone());
    assertEquals(code.getId(), phoneService.queryMatchValidateCode(code.getPhone(), code.getCode()).get().getId());
    // Adds one modulo 10000 and pads to four digits, so the result is always a different valid
    // code: 0042 becomes 0043, and 9999 wraps to 0000.
    final String wrong = String.format("%04d", (Integer.parseInt(code.getCode()) + 1) % 10_000);
    assertTrue(phoneService.queryMatchValidateCode(code.getPhone(), wrong).isEmpty());

    final ClientPhoneValidateCodeRecordDbto expired = new ClientPhoneValidateCodeRecordDbto();
    expired.setPhone(newPhone());
    expired.setCode("1234");
    // The expiry is one second in the past, so the correct phone and code must still not match.
    expired.setExpireDate(new Date(System.currentTimeMillis() - 1000));
    phoneService.addValidateCodeRecord(expired);
    assertTrue(phoneService.queryMatchValidateCode(expired.getPhone(), "1234").isEmpty());
  }

  @Test
  void sendAPlainSmsAndEditItsRecord() {
    onlyAccess(true, 1);
    final String phone = newPhone();
    final ClientPhoneMessageCl253SendRecordDbto sent = phoneService.sendMessageByCl253(phone, "hello", "main");
    assertEquals(phone, sent.getPhone());
    assertEquals("hello", sent.getMessage());
    assertEquals("main", sent.getMainCode());
    assertNotNull(sent.getServerMessageId());
    final ClientPhoneMessageCl253SendRecordDbto edit = new ClientPhoneMessageCl253SendRecordDbto();
    edit.setMessage("edited");
    // The record id is narrowed to int for this method; the edit bean sets only the message, so
    // the main code keeps its stored value.
    final ClientPhoneMessageCl253SendRecordDbto edited = phoneService.setMessageCl253SendRecord(sent.getId().intValue(), edit);
    assertEquals("edited", edited.getMessage());
    assertEquals("main", edited.getMainCode());
  }
}
