package com.braletor.work.todo;

import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.work.todo.model.dbto.site.ProjectDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.service.ProjectService;
import com.braletor.work.todo.service.UserAuthService;

import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Resource;

import org.springframework.boot.test.context.SpringBootTest;

/**
 * Base of the service tests: the Spring context on the test database, and the rows most tests
 * start from, made through the services. Every call makes new rows, so tests depend on no other.
 */
@SpringBootTest
public abstract class ServiceTestSupport {

  /**
   * Seeded from the clock so each run starts from different numbers on the same test database. The
   * millis modulo 100,000,000 is at most 99,999,999, so times 10 it is at most 999,999,990.
   */
  private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100_000_000L * 10);

  @Resource
  protected UserAuthService userAuthService;
  @Resource
  protected ProjectService projectService;

  /** A phone number no other row has. */
  protected static String newPhone() {
    // The result always has 11 digits, from 13000000000 to 13999999999. For example, a sequence
    // value of 123,456,781 gives "13123456781".
    return String.valueOf(13_000_000_000L + SEQUENCE.incrementAndGet() % 1_000_000_000L);
  }

  protected UserDbto newUser() {
    return userAuthService.addUserByPhone(newPhone());
  }

  /** A project created by the user, with its first team and the user as its liable member. */
  protected NewProject newProject(final UserDbto user) {
    final NewProject created = new NewProject();
    created.project = projectService.createProjectByTeamMemberUserWithFollowBean(user.getId(), "P" + newPhone(), "",
        OptionalString.empty(), true, (overview, board, mapper, team, member) -> {
          // The callback is the only way to reach the first team and member made with the project,
          // so they are kept in created.
          created.team = team;
          created.member = member;
        });
    return created;
  }

  protected static class NewProject {
    protected ProjectDbto project;
    protected ProjectTeamDbto team;
    protected ProjectTeamMemberDbto member;
  }
}
