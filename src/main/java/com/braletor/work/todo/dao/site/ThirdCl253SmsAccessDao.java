/*
 * Base id-and-date DAO for third-party SMS access records, adding only the label it returns as the
 * record name.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ThirdCl253SmsAccessDbto;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ThirdCl253SmsAccessDao extends BaseIdDateDao<ThirdCl253SmsAccessDbto> {

    default String showDataRecordName() {
        return "第三方之创蓝短信权限";
    }
}
