/*
 * Data access for SubjectInnerDbto records, registered with MyBatis. Beyond the inherited generic
 * CRUD, it supplies only a fixed display name and a factory for blank entities.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.dao.ExtendsBaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.SubjectInnerDbto;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SubjectInnerDao extends BaseIdDateDao<SubjectInnerDbto>, ExtendsBaseIdDateDao<SubjectInnerDbto> {

    default String showDataRecordName() {
        return "院内课题";
    }

    @Override
    default SubjectInnerDbto createEmptyEntity() {
        return new SubjectInnerDbto();
    }
}
