/*
 * Checks that every class marked with @TableName under the site model package has a matching table
 * in the current database schema. It also checks that exactly 24 such classes exist, and that a
 * project created for a new user reads back with the same title and owners. The table scan reads
 * the classpath rather than the Spring context, so any concrete class in that package gains a
 * table check as soon as it carries the annotation.
 */
package com.braletor.work.todo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.annotation.TableName;
import com.braletor.work.todo.model.dbto.site.ProjectDbto;
import com.braletor.work.todo.model.dbto.site.UserDbto;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.jdbc.core.JdbcTemplate;

class TodoApplicationTest extends ServiceTestSupport {

  @Resource
  private JdbcTemplate jdbcTemplate;

  @Test
  void startCreatesEveryTableAndRoundTripsAProject() throws Exception {
    // Passing false turns off the default @Component filters, so only classes matched by the
    // include filter below are returned.
    final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
    scanner.addIncludeFilter(new AnnotationTypeFilter(TableName.class));
    final Set<BeanDefinition> tableClasses = scanner.findCandidateComponents("com.braletor.work.todo.model.dbto.site");
    // DATABASE() limits the list to the schema of the current connection, so tables of the same
    // name in other schemas on the server do not satisfy the check.
    final List<String> tables = jdbcTemplate.queryForList("SELECT table_name FROM information_schema.tables WHERE table_schema = DATABASE()", String.class);
    for (final BeanDefinition tableClass : tableClasses) {
      // The table name comes from the annotation's value, and that name is also the assertion
      // message, so a failure names the missing table.
      final String table = Class.forName(tableClass.getBeanClassName()).getAnnotation(TableName.class).value();
      assertTrue(tables.contains(table), table);
    }
    // Pins the number of table classes: adding or removing one means changing 24 here, and the
    // message lists the scanned class names so a mismatch shows which set was found.
    assertEquals(24, tableClasses.size(), tableClasses.stream().map(BeanDefinition::getBeanClassName).collect(Collectors.joining(",")));

    final UserDbto user = newUser();
    // newProject returns a holder whose project field is the stored row, and the read below goes
    // back through the service by id rather than reusing that object.
    final ProjectDbto project = newProject(user).project;
    final ProjectDbto stored = projectService.getProjectById(project.getId());
    assertEquals(project.getTitle(), stored.getTitle());
    assertEquals(user.getId(), stored.getOwnerUserId());
    assertEquals(project.getOwnerMemberId(), stored.getOwnerMemberId());
  }
}
