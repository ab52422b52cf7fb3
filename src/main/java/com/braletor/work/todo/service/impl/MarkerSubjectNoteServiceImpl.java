/*
 * Manages note boards and their note items, and keeps a board's count fields derived from its
 * items. A board is created from an init instance. Adding an item inserts it and then recounts the
 * item's board through the lazily injected self reference, so that call goes through the Spring
 * bean rather than through this. Item queries cover a whole board, one author's items paged, and a
 * given set of item ids.
 */
package com.braletor.work.todo.service.impl;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.dao.site.MarkerSubjectNoteBoardDao;
import com.braletor.work.todo.dao.site.MarkerSubjectNoteItemDao;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteItemDbto;
import com.braletor.work.todo.service.MarkerSubjectNoteService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class MarkerSubjectNoteServiceImpl implements MarkerSubjectNoteService {
    @Resource
    private MarkerSubjectNoteBoardDao markerSubjectNoteBoardDao;
    @Resource
    private MarkerSubjectNoteItemDao markerSubjectNoteItemDao;
    @Resource
    @Lazy
    private MarkerSubjectNoteService markerSubjectNoteService;

    @Override
    public MarkerSubjectNoteService showThisService() {
        return markerSubjectNoteService;
    }

    @Override
    public MarkerSubjectNoteBoardDbto createInitMarkerSubjectNoteBoard() {
        MarkerSubjectNoteBoardDbto newNoteBoard = MarkerSubjectNoteBoardDbto.createInitInstance();
        return markerSubjectNoteBoardDao.insertSuccessThenResult(newNoteBoard);
    }

    @Override
    public MarkerSubjectNoteBoardDbto getMarkerSubjectNoteBoard(long boardId) {
        return markerSubjectNoteBoardDao.selectHaveDataById(
                boardId,
                error -> new BadReqException("获取留言板错误,%s", error)
        );
    }

    @Override
    public MarkerSubjectNoteBoardDbto resetMarkerSubjectNoteBoardCount(long boardId) {
        MarkerSubjectNoteItemDbto query = new MarkerSubjectNoteItemDbto();
        query.setBoardId(boardId);
        // Loads every item on the board rather than a count, and createCountFromItems builds the
        // board update from that full list.
        List<MarkerSubjectNoteItemDbto> items = markerSubjectNoteItemDao.selectList(query.asQueryWrapper());
        MarkerSubjectNoteBoardDbto update = MarkerSubjectNoteBoardDbto.createCountFromItems(items);
        // An update against a board id that does not exist fails with the noData status rather
        // than a generic bad request.
        return markerSubjectNoteBoardDao.updateSuccessThenResult(boardId, update,
                error -> new BadReqException(Status.BadReq.noData,
                        "更新不存在的留言板错误,%s", error)
        );
    }

    @Override
    public MarkerSubjectNoteItemDbto addMarkerSubjectNoteItem(MarkerSubjectNoteItemDbto item) {
        // The insert comes first so that the recount includes the new item, and the board id is
        // taken from the inserted record.
        MarkerSubjectNoteItemDbto record = markerSubjectNoteItemDao.insertSuccessThenResult(item);
        // The recount goes through showThisService(), the self reference, rather than being called
        // directly on this.
        showThisService().resetMarkerSubjectNoteBoardCount(record.getBoardId());
        return record;
    }

    @Override
    public MarkerSubjectNoteItemDbto getMarkerSubjectNoteItem(long itemId) {
        return markerSubjectNoteItemDao.selectHaveDataById(
                itemId,
                error -> new BadReqException("获取留言记录错误,%s", error)
        );
    }

    @Override
    public List<MarkerSubjectNoteItemDbto> queryMarkerSubjectNoteItemListByBoard(long boardId) {
        MarkerSubjectNoteItemDbto condition = new MarkerSubjectNoteItemDbto();
        condition.setBoardId(boardId);
        return markerSubjectNoteItemDao.selectList(condition);
    }

    @Override
    public PageScatterResult<MarkerSubjectNoteItemDbto> queryMarkerSubjectNoteItemListByUser(long userId, PageScatterCondition<MarkerSubjectNoteItemDbto> pageCondition) {
        MarkerSubjectNoteItemDbto condition = new MarkerSubjectNoteItemDbto();
        condition.setAuthorUserId(userId);
        // The author filter goes into the query wrapper, while pageCondition supplies the paging
        // of the scatter page.
        return markerSubjectNoteItemDao.selectPageScatter(pageCondition, condition.asQueryWrapper());
    }

    @Override
    public List<MarkerSubjectNoteItemDbto> queryMarkerSubjectNoteItemListByReplyItemIds(SetLong replyItemIds) {
        // The given ids are matched as the items' own ids, so the result is the items those ids
        // name, such as the items being replied to.
        return markerSubjectNoteItemDao.selectByIds(replyItemIds);
    }
}
