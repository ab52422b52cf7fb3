/*
 * MyBatis mapper for FileResourceDbto records that adds nothing to the inherited BaseIdDateDao
 * operations.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.FileResourceDbto;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface FileResourceDao extends BaseIdDateDao<FileResourceDbto> {



}
