/*
 * MyBatis mapper for ContentExchangeDbto records; all data access comes from BaseIdDateDao, and
 * the only addition is a fixed display label.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ContentExchangeDbto;

import org.apache.ibatis.annotations.Mapper;

/**
 * 存储用户交流过的内容<br/>
 *
 */
@Mapper
public interface ContentExchangeDao extends BaseIdDateDao<ContentExchangeDbto> {

  default String showDataRecordName() {
    return "交流的内容";
  }


}
