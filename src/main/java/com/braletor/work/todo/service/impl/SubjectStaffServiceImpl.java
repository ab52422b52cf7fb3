/*
 * Maintains the ordered list of budget payment approval users by rewriting it whole. Adding
 * prepends the new entry to the active list. Deleting marks one row deleted and re-reads what
 * remains. Both then hand the list to the full-cover method, which marks every active row deleted
 * and inserts the given entries again with sign indexes renumbered from zero. Calls between these
 * methods go through the self proxy from showThisService, so their transactional annotations
 * apply.
 */
package com.braletor.work.todo.service.impl;

import com.braletor.work.todo.dao.site.SubjectBudgetPaymentApproveUserDao;
import com.braletor.work.todo.model.dbto.site.SubjectBudgetPaymentApproveUserDbto;
import com.braletor.work.todo.service.SubjectStaffService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SubjectStaffServiceImpl implements SubjectStaffService {

    // proxied self reference so internal calls go through the transactional proxy
    @Resource
    @Lazy
    private SubjectStaffService subjectStaffService;

    @Override
    public SubjectStaffService showThisService() {
        return subjectStaffService;
    }

    @Resource
    private SubjectBudgetPaymentApproveUserDao subjectBudgetPaymentApproveUserDao;

    @Override
    public List<SubjectBudgetPaymentApproveUserDbto> getSubjectBudgetPaymentApproveUserList() {
        return subjectBudgetPaymentApproveUserDao.selectAllUseful();
    }

    @Override
    @Transactional
    public void addSubjectBudgetPaymentApproveUser(SubjectBudgetPaymentApproveUserDbto staff) {
        // The entry is inserted as an active row; the full cover later clears its id and dates.
        staff.setLogicDelete(false);
        List<SubjectBudgetPaymentApproveUserDbto> originStaffs = showThisService().getSubjectBudgetPaymentApproveUserList();
        List<SubjectBudgetPaymentApproveUserDbto> fullStaffs = new ArrayList<>(originStaffs);
        // Position 0 only decides ties, because the full cover sorts stably by sign index: with
        // existing indexes 0, 1, 2, a new entry with index 1 lands before the old index-1 entry,
        // and the list is renumbered 0 to 3.
        fullStaffs.add(0, staff);
        showThisService().fullCoverSubjectBudgetPaymentApproveUserList(fullStaffs);
    }

    @Override
    @Transactional
    public void delSubjectBudgetPaymentApproveUserById(long staffId) {
        subjectBudgetPaymentApproveUserDao.deleteLogicById(staffId);
        // This is read after the logical delete, so the removed row is left out and the gap it
        // leaves in the sign indexes is closed by renumbering.
        List<SubjectBudgetPaymentApproveUserDbto> originStaffs = showThisService().getSubjectBudgetPaymentApproveUserList();
        showThisService().fullCoverSubjectBudgetPaymentApproveUserList(originStaffs);
    }

    @Override
    @Transactional
    public void fullCoverSubjectBudgetPaymentApproveUserList(List<SubjectBudgetPaymentApproveUserDbto> staffs) {
        // logically delete every current entry, then re-insert the given list with consecutive sign indexes
        showThisService().getSubjectBudgetPaymentApproveUserList().forEach(staff -> {
            subjectBudgetPaymentApproveUserDao.deleteLogicById(staff.getId());
        });
        // Every entry needs a non-null sign index for this comparator. Clearing the id and dates
        // makes each insert a new row, and the caller's objects are changed in place.
        List<SubjectBudgetPaymentApproveUserDbto> fullStaffs = staffs.stream().sorted(Comparator.comparing(SubjectBudgetPaymentApproveUserDbto::getSignIndex)).peek(originStaff -> {
            originStaff.setCreateDate(null);
            originStaff.setId(null);
            originStaff.setUpdateDate(null);
        }).collect(Collectors.toList());
        for (int index = 0; index < fullStaffs.size(); index++) {
            fullStaffs.get(index).setSignIndex(index);
        }
        fullStaffs.forEach(subjectBudgetPaymentApproveUserDao::insertSuccessThenResult);
    }
}
