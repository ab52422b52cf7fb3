/*
 * Data access for SubjectBudgetPaymentDbto records, registered with MyBatis and built on inherited
 * id-and-date CRUD.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.dao.ExtendsBaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentDbto;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SubjectBudgetPaymentDao extends BaseIdDateDao<SubjectBudgetPaymentDbto>, ExtendsBaseIdDateDao<SubjectBudgetPaymentDbto> {

    default String showDataRecordName() {
        return "院内课题预算财务申请";
    }

    @Override
    default SubjectBudgetPaymentDbto createEmptyEntity() {
        return new SubjectBudgetPaymentDbto();
    }

    /**
     * Returns the records linked to the given plan, using a fresh entity that carries only
     * budgetPlanId as the match condition.
     */
    default List<SubjectBudgetPaymentDbto> selectListByBudgetPlanId(long budgetPlanId) {
        SubjectBudgetPaymentDbto condition = new SubjectBudgetPaymentDbto();
        condition.setBudgetPlanId(budgetPlanId);
        return selectList(condition);
    }

}
