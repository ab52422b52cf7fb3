/*
 * Service contract for note boards and their note items: creating and recounting boards, adding
 * items, and reading items by id, board, user or id set. Only the reply-tree lookup has a body; it
 * repeatedly calls the abstract id-set query, so every implementation of that query sets how this
 * tree is built.
 */
package com.braletor.work.todo.service;

import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodAddSimpleInstance;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodRead;
import com.braletor.framework.core.code.standard.style01.flag.ReadActionType;
import com.braletor.framework.core.exception.ServerException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.ioc.ServiceInnerAopSupport;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteItemDbto;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed to itself so the supertype's inner-service support is bound to this interface.
 */
public interface MarkerSubjectNoteService extends ServiceInnerAopSupport<MarkerSubjectNoteService> {

    /**
     * 创建好初始化的备注看板
     * @return 新增的备注看板
     */
    MarkerSubjectNoteBoardDbto createInitMarkerSubjectNoteBoard();

    /**
     * 根据id获取备注看板, 不能为空
     * @param boardId 备注看板id
     * @exception DataException MarkerSubjectNoteBoardDbto不存在
     * @return 备注看板
     */
    @CodeStandardMethodRead(action = ReadActionType.getOneBeanById)
    MarkerSubjectNoteBoardDbto getMarkerSubjectNoteBoard(long boardId);

    /**
     * 重新统计备注看板的计数
     * @param boardId 备注看板id
     * @return 最新的备注看板
     */
    MarkerSubjectNoteBoardDbto resetMarkerSubjectNoteBoardCount(long boardId);

    /**
     * 增加备注项
     * @param item 备注项
     * @return 新增的备注项
     */
    @CodeStandardMethodAddSimpleInstance()
    MarkerSubjectNoteItemDbto addMarkerSubjectNoteItem(MarkerSubjectNoteItemDbto item);


    /**
     * 根据id获取备注项, 不能为空
     * @param itemId 备注项id
     * @exception DataException MarkerSubjectNoteItemDbto不存在
     * @return 备注项
     */
    @CodeStandardMethodRead(action = ReadActionType.getOneBeanById)
    MarkerSubjectNoteItemDbto getMarkerSubjectNoteItem(long itemId);

    /**
     * 根据看板id查询备注项列表
     * @param boardId 备注看板id
     * @return 备注项列表
     */
    @CodeStandardMethodRead(action = ReadActionType.queryListBeanByOneForeignKeyId)
    List<MarkerSubjectNoteItemDbto> queryMarkerSubjectNoteItemListByBoard(long boardId);

    /**
     * 根据用户id查询备注项列表
     * @param userId 用户id
     * @param pageScatterCondition 分页参数
     * @return 备注项结果
     */
    PageScatterResult<MarkerSubjectNoteItemDbto> queryMarkerSubjectNoteItemListByUser(long userId, PageScatterCondition<MarkerSubjectNoteItemDbto> pageScatterCondition);

    /**
     * 根据备注项id列表查询备注项列表
     * @param replyItemIds 备注项id列表
     * @return 备注项列表
     */
    @CodeStandardMethodRead(action = ReadActionType.queryListBeanByIds)
    List<MarkerSubjectNoteItemDbto> queryMarkerSubjectNoteItemListByReplyItemIds(SetLong replyItemIds);

    /**
     * 根据备注项id列表递归查询备注项完整树
     * @param replyItemIds 备注项id列表
     * @param moreDeep 需要向下查询的层数， 如果是0表示找不到子备注项, 层数中包含了要查询的备注项
     * @return 备注项完整的层数树
     */
    default List<MarkerSubjectNoteItemDbto> queryMarkerSubjectNoteItemListForReplyItemTree(SetLong replyItemIds, int moreDeep) {
        // Fetches this level's items; their ids become the input set for the next level.
        final List<MarkerSubjectNoteItemDbto> replyItems = queryMarkerSubjectNoteItemListByReplyItemIds(replyItemIds);
        // Copied into a new ArrayList so deeper levels can be appended without changing the list
        // returned by the query.
        final List<MarkerSubjectNoteItemDbto> resultList = new ArrayList<>(replyItems);
        // Each positive depth adds one more query. With moreDeep 2, the method queries at depths
        // 2, 1 and 0 and appends three batches. With moreDeep 0, it makes one query and stops.
        if(moreDeep>0) {
            resultList.addAll(
                    queryMarkerSubjectNoteItemListForReplyItemTree(SetLong.of(MarkerSubjectNoteItemDbto::getId, replyItems), moreDeep-1)
            );
        } else if(moreDeep<0) {
            // Only a negative value from the caller reaches this, because recursion from a
            // positive depth stops at 0. The query at 228 has already run when this throws.
            throw new ServerException(Status.Server.programConfigJava, "moreDeep:[%s]不能小于0", moreDeep);
        }

        // Items of the current level come first, followed by each deeper level in order.
        return resultList;
    }


}
