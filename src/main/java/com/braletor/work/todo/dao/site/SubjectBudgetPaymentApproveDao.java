/*
 * Data access for SubjectBudgetPaymentApproveDbto records, registered with MyBatis through @Mapper
 * and inheriting id-and-date based CRUD from two generic DAO interfaces. The update methods build
 * a fresh entity that carries only the sign status. They pass it, with the record id and a
 * caller-supplied exception factory, to an inherited update call.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.core.exception.standard.CustomException;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.dao.ExtendsBaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentApproveDbto;

import java.util.function.Function;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SubjectBudgetPaymentApproveDao extends BaseIdDateDao<SubjectBudgetPaymentApproveDbto>, ExtendsBaseIdDateDao<SubjectBudgetPaymentApproveDbto> {

    default String showDataRecordName() {
        return "课题预算财务申请审批";
    }

    @Override
    default SubjectBudgetPaymentApproveDbto createEmptyEntity() {
        return new SubjectBudgetPaymentApproveDbto();
    }

    /**
     * Changes only the sign status of one approval. The factory maps a message to the
     * CustomException that the inherited update call uses on failure.
     */
    default SubjectBudgetPaymentApproveDbto updateSignStatusById(
            long approveId,
            String signStatus,
            Function<String, CustomException> exceptionSupplier
    ) {
        SubjectBudgetPaymentApproveDbto forUpdate = new SubjectBudgetPaymentApproveDbto();
        forUpdate.setSignStatus(signStatus);
        return updateSuccessThenResult(approveId, forUpdate, exceptionSupplier);
    }

    default SubjectBudgetPaymentApproveDbto updateSignStatusDoneById(
            long approveId,
            Function<String, CustomException> exceptionSupplier
    ) {
        // A thin wrapper that fixes the status value to "done".
        return updateSignStatusById(approveId, "done", exceptionSupplier);
    }
}
