/*
 * Exercises three storage services against the database: content rows found by id or unique key,
 * named help values that can be set and cleared, and file resources fetched by sets of ids. Each
 * content row gets a random UUID key through addContent, so tests do not collide with rows from
 * other runs. Query methods return an empty result for an unknown key, while get, set and validate
 * methods throw BadReqException instead.
 */
package com.braletor.work.todo.service;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.generic.define.SetString;
import com.braletor.work.todo.ServiceTestSupport;
import com.braletor.work.todo.model.dbto.site.ContentExchangeDbto;
import com.braletor.work.todo.model.dbto.site.FileResourceDbto;
import com.braletor.work.todo.model.dbto.site.HelpNameValueStorageDbto;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class ContentStorageTest extends ServiceTestSupport {

  @Resource
  private ExchangeContentService exchangeContentService;
  @Resource
  private HelpStorageService helpStorageService;
  @Resource
  private ResourceService resourceService;

  /**
   * Sets only the key and content; the returned bean is what the service stored and carries the id
   * the tests look up.
   */
  private ContentExchangeDbto addContent(final String content) {
    final ContentExchangeDbto bean = new ContentExchangeDbto();
    bean.setUniqueKey(UUID.randomUUID().toString());
    bean.setContent(content);
    return exchangeContentService.addContentExchange(bean);
  }

  @Test
  void addExchangedContentAndFindItByIdAndKeys() {
    final ContentExchangeDbto one = addContent("one");
    final ContentExchangeDbto two = addContent("two");
    assertEquals("one", exchangeContentService.getContentExchangeById(one.getId()).getContent());
    assertEquals(one.getId(), exchangeContentService.getContentExchangeByUniqueKey(one.getUniqueKey()).getId());
    // The result order is not relied on, so the returned ids are compared as a set.
    final Set<Long> listed = exchangeContentService.queryContentExchangeListByUniqueKeys(SetString.of(List.of(one.getUniqueKey(), two.getUniqueKey())))
        .stream().map(ContentExchangeDbto::getId).collect(Collectors.toSet());
    assertEquals(Set.of(one.getId(), two.getId()), listed);
    // An empty key set yields an empty list rather than an error.
    assertTrue(exchangeContentService.queryContentExchangeListByUniqueKeys(SetString.of(List.of())).isEmpty());
    assertDoesNotThrow(() -> exchangeContentService.validateBadReqContentExchangeExistByUniqueKey(OptionalString.of(one.getUniqueKey())));
    // An empty OptionalString passes validation, while an unknown key fails it with
    // Status.BadReq.noData in the next test.
    assertDoesNotThrow(() -> exchangeContentService.validateBadReqContentExchangeExistByUniqueKey(OptionalString.empty()));
  }

  @Test
  void rejectAnUnknownContentKeyOrId() {
    final String unknown = UUID.randomUUID().toString();
    assertTrue(exchangeContentService.queryContentExchangeByUniqueKey(unknown).isEmpty());
    assertEquals(Status.BadReq.noData,
        assertThrows(BadReqException.class, () -> exchangeContentService.getContentExchangeByUniqueKey(unknown)).getStatus());
    assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class,
        () -> exchangeContentService.validateBadReqContentExchangeExistByUniqueKey(OptionalString.of(unknown))).getStatus());
    // Long.MAX_VALUE serves as an id that no inserted row is expected to have.
    assertThrows(BadReqException.class, () -> exchangeContentService.getContentExchangeById(Long.MAX_VALUE));
  }

  @Test
  void shareOneEmptyContentRow() {
    // Called twice so the test can show both calls give the same row id, with content equal to the
    // empty string and findable by its own unique key.
    final ContentExchangeDbto empty = exchangeContentService.getEmptyContent();
    assertEquals("", empty.getContent());
    assertEquals(empty.getId(), exchangeContentService.getEmptyContent().getId());
    assertEquals(empty.getId(), exchangeContentService.getContentExchangeByUniqueKey(empty.getUniqueKey()).getId());
  }

  @Test
  void createSetClearAndReadAHelpValueByName() {
    // The created slot gets its own name, and the test reads and writes by that name, not by the
    // marker it passed in.
    final HelpNameValueStorageDbto slot = helpStorageService.createHelpNameValueStorage("marker");
    assertEquals("marker", slot.getMarker());
    assertEquals("v1", helpStorageService.setHelpStorageValueByName(slot.getName(), OptionalString.of("v1")).getValue());
    assertEquals("v1", helpStorageService.getHelpStorageValueByName(slot.getName()).getValue());
    // Setting with an empty OptionalString stores null, and a later read also returns null.
    assertNull(helpStorageService.setHelpStorageValueByName(slot.getName(), OptionalString.empty()).getValue());
    assertNull(helpStorageService.getHelpStorageValueByName(slot.getName()).getValue());

    final String unknown = UUID.randomUUID().toString();
    assertTrue(helpStorageService.queryHelpStorageValueByName(unknown).isEmpty());
    assertThrows(BadReqException.class, () -> helpStorageService.getHelpStorageValueByName(unknown));
    // Setting an unknown name throws rather than creating a slot, so only names made by
    // createHelpNameValueStorage can be written.
    assertThrows(BadReqException.class, () -> helpStorageService.setHelpStorageValueByName(unknown, OptionalString.of("v")));
  }

  @Test
  void addFileResourcesAndGetThemByIds() {
    final FileResourceDbto file = new FileResourceDbto();
    file.setTitle("logo");
    file.setUrl("https://example.invalid/logo.png");
    final FileResourceDbto added = resourceService.addFileResource(file);
    // A bean with no fields set is still accepted and gets an id.
    final FileResourceDbto other = resourceService.addFileResource(new FileResourceDbto());
    // Long.MAX_VALUE has no row and is left out of the result without an error, so only the two
    // added ids come back.
    final List<FileResourceDbto> got = resourceService.getFileResourcesByIds(SetLong.of(added.getId(), other.getId(), Long.MAX_VALUE));
    assertEquals(Set.of(added.getId(), other.getId()), got.stream().map(FileResourceDbto::getId).collect(Collectors.toSet()));
    // The sortable variant takes a List, and with one id its first element is the added row.
    assertEquals("logo", resourceService.getFileResourcesSortableByIds(List.of(added.getId())).get(0).getTitle());
  }
}
