/*
 * MyBatis mapper for message-board records (MarkerSubjectNoteBoardDbto) that keeps all inherited
 * BaseIdDateDao operations and adds only a fixed display label.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;

import org.apache.ibatis.annotations.Mapper;

/**
 * 留言板 <br/>
 */
@Mapper
public interface MarkerSubjectNoteBoardDao extends BaseIdDateDao<MarkerSubjectNoteBoardDbto> {

  default String showDataRecordName() {
    return "留言板";
  }

}
