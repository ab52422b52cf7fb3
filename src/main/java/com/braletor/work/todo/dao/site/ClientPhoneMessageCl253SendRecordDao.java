/*
 * MyBatis mapper for ClientPhoneMessageCl253SendRecordDbto rows; all data access is inherited from
 * BaseIdDateDao, and the only addition is a fixed display label.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ClientPhoneMessageCl253SendRecordDbto;

import org.apache.ibatis.annotations.Mapper;

/**
 * 手机短信创蓝发送的记录<br/>
 *
 */
@Mapper
public interface ClientPhoneMessageCl253SendRecordDao extends BaseIdDateDao<ClientPhoneMessageCl253SendRecordDbto> {

  /**
   * Returns the same constant label on every call.
   */
  public default String showDataRecordName() {
    return "手机短信创蓝记录";
  }

}
