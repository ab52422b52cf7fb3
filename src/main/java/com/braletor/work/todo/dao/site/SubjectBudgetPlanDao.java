/*
 * Data access for SubjectBudgetPlanDbto records, registered with MyBatis. All queries and updates
 * come from the inherited generic DAO interfaces, and this interface adds only a display name and
 * an empty-entity factory.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.dao.ExtendsBaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPlanDbto;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SubjectBudgetPlanDao extends BaseIdDateDao<SubjectBudgetPlanDbto>, ExtendsBaseIdDateDao<SubjectBudgetPlanDbto> {

    default String showDataRecordName() {
        return "院内课题预算计划";
    }

    @Override
    default SubjectBudgetPlanDbto createEmptyEntity() {
        return new SubjectBudgetPlanDbto();
    }
}
