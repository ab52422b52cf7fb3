/*
 * Declares reads and writes of SubjectInner records: lookup by id, a paged list, lookup by a set
 * of ids, insert and update. The budget workflow reads a subject through getSubjectInnerById and
 * makes its liable user the payment applicant.
 */
package com.braletor.work.todo.service;

import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodAddSimpleInstance;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodRead;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodReadGetOneBeanById;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodSetSimpleInstance;
import com.braletor.framework.core.code.standard.style01.flag.ReadActionType;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.ioc.ServiceInnerAopSupport;
import com.braletor.work.todo.model.dbto.site.SubjectInnerDbto;

import java.util.List;
import java.util.Optional;

public interface SubjectInnerService extends ServiceInnerAopSupport<SubjectInnerService> {

    @CodeStandardMethodRead(action = ReadActionType.queryOneBeanById)
    Optional<SubjectInnerDbto> querySubjectInnerById(long subjectId);

    /**
     * Maps a missing record to a BadReqException with the noData status and the subject id, unlike
     * the budget plan getter, which throws without a status.
     */
    @CodeStandardMethodReadGetOneBeanById
    default SubjectInnerDbto getSubjectInnerById(long subjectId) {
        return querySubjectInnerById(subjectId).orElseThrow(
                () -> new BadReqException(Status.BadReq.noData, "课题id:[%s]不存在", subjectId)
        );
    }

    @CodeStandardMethodRead(action = ReadActionType.queryList)
    PageScatterResult<SubjectInnerDbto> querySubjectInnerList(PageScatterCondition<SubjectInnerDbto> queryCondition);

    @CodeStandardMethodAddSimpleInstance
    SubjectInnerDbto addSubjectInner(SubjectInnerDbto subjectInner);

    @CodeStandardMethodSetSimpleInstance
    SubjectInnerDbto setSubjectInner(long subjectId, SubjectInnerDbto subjectInner);

    List<SubjectInnerDbto> querySubjectInnerByIds(SetLong subjectIds);

    /**
     * Has the same signature as setSubjectInner; in the implementation the two differ only in how
     * an update failure is wrapped into a BadReqException.
     */
    SubjectInnerDbto setSubjectInnerById(long subjectId, SubjectInnerDbto subjectInner);

}
