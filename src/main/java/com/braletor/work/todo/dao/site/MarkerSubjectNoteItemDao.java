/*
 * MyBatis mapper for individual message records (MarkerSubjectNoteItemDbto) that keeps all
 * inherited BaseIdDateDao operations and adds only a fixed display label.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteItemDbto;

import org.apache.ibatis.annotations.Mapper;

/**
 * 留言 <br/>
 */
@Mapper
public interface MarkerSubjectNoteItemDao extends BaseIdDateDao<MarkerSubjectNoteItemDbto> {

  default String showDataRecordName() {
    return "留言记录";
  }


}
