/*
 * Serves SubjectInner records by passing each read and write to the SubjectInner DAO; its only
 * logic of its own is the exception factory chosen for failed updates.
 */
package com.braletor.work.todo.service.impl;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.dao.site.SubjectInnerDao;
import com.braletor.work.todo.model.dbto.site.SubjectInnerDbto;
import com.braletor.work.todo.service.SubjectInnerService;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class SubjectInnerServiceImpl implements SubjectInnerService {

    @Resource
    @Lazy
    private SubjectInnerService subjectInnerService;

    @Resource
    private SubjectInnerDao subjectInnerDao;

    @Override
    public SubjectInnerService showThisService() {
        return subjectInnerService;
    }

    @Override
    public Optional<SubjectInnerDbto> querySubjectInnerById(long subjectId) {
        // Gives an empty Optional when no record has this id; the interface's getSubjectInnerById
        // turns that into a noData error.
        return subjectInnerDao.selectOptionalById(subjectId);
    }

    @Override
    public PageScatterResult<SubjectInnerDbto> querySubjectInnerList(PageScatterCondition<SubjectInnerDbto> queryCondition) {
        return subjectInnerDao.selectPageScatter(queryCondition);
    }

    @Override
    public SubjectInnerDbto addSubjectInner(SubjectInnerDbto subjectInner) {
        return subjectInnerDao.insertSuccessThenResult(subjectInner);
    }

    @Override
    public SubjectInnerDbto setSubjectInner(long subjectId, SubjectInnerDbto subjectInner) {
        // A failure becomes a BadReqException whose message embeds, through %s, the value the DAO
        // passes to this factory.
        return subjectInnerDao.updateSuccessThenResult(subjectId, subjectInner, e -> new BadReqException("添加院内课题错误:%s", e));
    }

    @Override
    public List<SubjectInnerDbto> querySubjectInnerByIds(SetLong subjectIds) {
        return subjectInnerDao.selectByIds(subjectIds);
    }

    @Override
    public SubjectInnerDbto setSubjectInnerById(long subjectId, SubjectInnerDbto subjectInner) {
        // Does the same update as setSubjectInner, but the DAO's failure value goes straight to
        // the BadReqException constructor, with no message of its own.
        return subjectInnerDao.updateSuccessThenResult(subjectId, subjectInner, BadReqException::new);
    }

}
