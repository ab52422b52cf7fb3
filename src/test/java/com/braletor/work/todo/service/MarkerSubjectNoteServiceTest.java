/*
 * Tests note boards and their items. A new board starts with an item count of zero, and adding
 * items raises that board's count. Items can be listed by board, by reply item ids, by author with
 * paging, or as a reply tree. A second board holding another user's item is added so the board and
 * author queries are shown to leave it out. Missing boards or items throw BadReqException, and a
 * negative tree depth throws ServerException.
 */
package com.braletor.work.todo.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.ServerException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.ServiceTestSupport;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteBoardDbto;
import com.braletor.work.todo.model.dbto.site.MarkerSubjectNoteItemDbto;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class MarkerSubjectNoteServiceTest extends ServiceTestSupport {

  @Resource
  private MarkerSubjectNoteService noteService;

  private static Set<Long> ids(final List<MarkerSubjectNoteItemDbto> items) {
    return items.stream().map(MarkerSubjectNoteItemDbto::getId).collect(Collectors.toSet());
  }

  /**
   * Fills in only board, author and content; the service returns the stored item with its id.
   */
  private MarkerSubjectNoteItemDbto addItem(final long boardId, final long userId, final String content) {
    final MarkerSubjectNoteItemDbto item = new MarkerSubjectNoteItemDbto();
    item.setBoardId(boardId);
    item.setAuthorUserId(userId);
    item.setContent(content);
    return noteService.addMarkerSubjectNoteItem(item);
  }

  @Test
  void addItemsToABoardAndListThemByBoardAuthorAndIds() {
    final long userId = newUser().getId();
    final MarkerSubjectNoteBoardDbto board = noteService.createInitMarkerSubjectNoteBoard();
    assertEquals(0, board.getItemCount());
    final MarkerSubjectNoteItemDbto first = addItem(board.getId(), userId, "first");
    final MarkerSubjectNoteItemDbto second = addItem(board.getId(), userId, "second");
    addItem(noteService.createInitMarkerSubjectNoteBoard().getId(), newUser().getId(), "elsewhere");
    // The count is read again from the service, because the board object from creation still holds
    // 0.
    assertEquals(2, noteService.getMarkerSubjectNoteBoard(board.getId()).getItemCount());
    assertEquals("first", noteService.getMarkerSubjectNoteItem(first.getId()).getContent());
    assertEquals(Set.of(first.getId(), second.getId()), ids(noteService.queryMarkerSubjectNoteItemListByBoard(board.getId())));
    // Passing the item's own id returns that item, so the lookup is expected to match items whose
    // ids are in the given set.
    assertEquals(Set.of(second.getId()), ids(noteService.queryMarkerSubjectNoteItemListByReplyItemIds(SetLong.of(second.getId()))));

    // Both arguments are 1, giving a one-record page: the total counts both of this author's items
    // while the records hold just one.
    final PageScatterResult<MarkerSubjectNoteItemDbto> page = noteService.queryMarkerSubjectNoteItemListByUser(userId, new PageScatterCondition<>(1, 1));
    assertEquals(2, page.getTotal());
    assertEquals(1, page.getRecords().size());
    assertEquals(userId, page.getRecords().get(0).getAuthorUserId());
  }

  @Test
  void readTheReplyTreeAtDepthZeroAndRejectANegativeDepth() {
    final MarkerSubjectNoteItemDbto item = addItem(noteService.createInitMarkerSubjectNoteBoard().getId(), newUser().getId(), "root");
    final SetLong root = SetLong.of(item.getId());
    // Depth 0 returns just the root set, with no replies added.
    assertEquals(Set.of(item.getId()), ids(noteService.queryMarkerSubjectNoteItemListForReplyItemTree(root, 0)));
    // A negative depth counts as a program error with Status.Server.programConfigJava, not as a
    // bad request.
    assertEquals(Status.Server.programConfigJava,
        assertThrows(ServerException.class, () -> noteService.queryMarkerSubjectNoteItemListForReplyItemTree(root, -1)).getStatus());
  }

  @Test
  void rejectAMissingBoardOrItem() {
    assertThrows(BadReqException.class, () -> noteService.getMarkerSubjectNoteBoard(Long.MAX_VALUE));
    assertThrows(BadReqException.class, () -> noteService.getMarkerSubjectNoteItem(Long.MAX_VALUE));
  }
}
