/*
 * Data access for SubjectBudgetPaymentApproveUserDbto records, registered with MyBatis. Records
 * are retired by setting a logic-delete flag, and selectAllUseful reads only those whose flag is
 * false.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.dao.ExtendsBaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentApproveUserDbto;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SubjectBudgetPaymentApproveUserDao extends BaseIdDateDao<SubjectBudgetPaymentApproveUserDbto>, ExtendsBaseIdDateDao<SubjectBudgetPaymentApproveUserDbto> {

    default String showDataRecordName() {
        return "课题预算财务申请审批员";
    }

    @Override
    default SubjectBudgetPaymentApproveUserDbto createEmptyEntity() {
        return new SubjectBudgetPaymentApproveUserDbto();
    }

    /**
     * Sets only the logic-delete flag through an inherited update. Failures are raised as a
     * BadReqException built from the supplied message.
     */
    default void deleteLogicById(long approveUserId) {
        SubjectBudgetPaymentApproveUserDbto record = new SubjectBudgetPaymentApproveUserDbto();
        record.setLogicDelete(true);
        updateSuccessOnly(
                approveUserId,
                record,
                message -> new BadReqException(message)
        );
    }

    /**
     * Query by example: an entity whose only set field is logicDelete=false serves as the match
     * condition.
     */
    default List<SubjectBudgetPaymentApproveUserDbto> selectAllUseful() {
        SubjectBudgetPaymentApproveUserDbto condition = new SubjectBudgetPaymentApproveUserDbto();
        condition.setLogicDelete(false);
        return selectList(condition);
    }
}
