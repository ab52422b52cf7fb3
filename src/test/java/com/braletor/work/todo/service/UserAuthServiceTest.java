/*
 * Tests adding, editing, signing in and looking up users through userAuthService and UserService.
 * Accounts are newPhone values with a letter prefixed, so they cannot clash with accounts created
 * from a phone. The sign-in checks pair a secret with either the account or the id, before and
 * after a reset. The lookups cover single ids, id sets, phones, beans carrying ids, owner flags
 * and paging, and a missing id fails with Status.BadReq.noData.
 */
package com.braletor.work.todo.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.ServiceTestSupport;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.model.flag.MapperOwnerUserFlag;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

class UserAuthServiceTest extends ServiceTestSupport {

  @Resource
  private UserService userService;

  private static Set<Long> ids(final List<UserDbto> users) {
    return users.stream().map(UserDbto::getId).collect(Collectors.toSet());
  }

  @Test
  void addUserByFieldsOrPhoneAndEditIt() {
    final String phone = newPhone();
    // Adding by phone alone also uses the phone as the account.
    final UserDbto byPhone = userAuthService.addUserByPhone(phone);
    assertEquals(phone, byPhone.getAccount());
    assertEquals(phone, byPhone.getPhone());

    final UserDbto fields = new UserDbto();
    fields.setAccount("a" + newPhone());
    fields.setNick("first");
    final UserDbto added = userAuthService.addUser(fields);
    final UserDbto edit = new UserDbto();
    edit.setNick("second");
    // The edit bean carries only the nick, and the account stays as first added, so fields left
    // unset in the edit are kept.
    final UserDbto edited = userAuthService.setUser(added.getId(), edit);
    assertEquals("second", edited.getNick());
    assertEquals(fields.getAccount(), edited.getAccount());
  }

  @Test
  void signInByAccountOrIdWithTheSecretOnlyAndAfterResetOnlyTheNewOne() {
    final UserDbto fields = new UserDbto();
    fields.setAccount("a" + newPhone());
    fields.setSecret("old");
    final UserDbto user = userAuthService.addUser(fields);
    // The stored secret differs from the plain one given, so the sign-in checks below go through
    // the service rather than comparing the field.
    assertFalse("old".equals(user.getSecret()));
    assertEquals(user.getId(), userAuthService.queryUserByAccountClientSecret(fields.getAccount(), "old").get().getId());
    assertTrue(userAuthService.queryUserByIdClientSecret(user.getId(), "old").isPresent());
    assertTrue(userAuthService.queryUserByAccountClientSecret(fields.getAccount(), "wrong").isEmpty());
    assertTrue(userAuthService.queryUserByIdClientSecret(user.getId(), "wrong").isEmpty());

    // After the reset, the old secret fails both by account and by id, while the new one works
    // both ways.
    userAuthService.resetUserSecret(user.getId(), "new");
    assertTrue(userAuthService.queryUserByAccountClientSecret(fields.getAccount(), "old").isEmpty());
    assertTrue(userAuthService.queryUserByIdClientSecret(user.getId(), "old").isEmpty());
    assertTrue(userAuthService.queryUserByAccountClientSecret(fields.getAccount(), "new").isPresent());
    assertTrue(userAuthService.queryUserByIdClientSecret(user.getId(), "new").isPresent());
  }

  @Test
  void issueAUserTokenKeyedByTheUserId() {
    final long userId = newUser().getId();
    // Only the prefix, the user id followed by a dot, is checked; the rest of the token is not
    // compared.
    assertTrue(userAuthService.createUserToken(userId).startsWith(userId + "."));
  }

  @Test
  void lookUsersUpByIdIdsPhoneBeansAndPage() {
    final UserDbto one = newUser();
    final UserDbto two = newUser();
    final SetLong both = SetLong.of(one.getId(), two.getId());
    final Set<Long> expected = Set.of(one.getId(), two.getId());
    assertEquals(one.getPhone(), userService.getUserById(one.getId()).getPhone());
    assertEquals(one.getPhone(), userAuthService.getUserById(one.getId()).getPhone());
    assertEquals(two.getId(), userAuthService.queryUserByPhone(two.getPhone()).get().getId());
    assertTrue(userAuthService.queryUserByPhone(newPhone()).isEmpty());
    assertEquals(expected, ids(userService.queryUserByIds(both)));
    assertEquals(expected, ids(userAuthService.queryUsersByIds(both)));
    // The getter picks the id from each bean; passing one twice still yields the set of both ids.
    assertEquals(expected, ids(userService.queryUserByBeans(UserDbto::getId, List.of(one, two, one))));
    // Method references implement MapperOwnerUserFlag here, so each element's single method
    // returns that user's id.
    final List<MapperOwnerUserFlag> owners = List.of(one::getId, two::getId);
    assertEquals(expected, ids(userService.queryUserByBeans(owners)));
    final var page = userService.queryUsers(new PageScatterCondition<>(1, 1));
    assertEquals(1, page.getRecords().size());
    // The total is only required to be at least 2, since users from other tests share the table.
    assertTrue(page.getTotal() >= 2);

    final long missing = Long.MAX_VALUE;
    assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class, () -> userService.getUserById(missing)).getStatus());
    assertEquals(Status.BadReq.noData, assertThrows(BadReqException.class, () -> userAuthService.getUserById(missing)).getStatus());
  }
}
