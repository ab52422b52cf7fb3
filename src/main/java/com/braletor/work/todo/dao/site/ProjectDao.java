/*
 * MyBatis mapper for projects. It supplies hook methods: a factory for empty entities, a
 * logical-delete setter that sets the useful-process status to delete, and a predicate that
 * recognises deleted projects. Its two list queries return only projects whose status is useful,
 * filtered either by one owner user id or by a set of owner member ids.
 */
package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.dao.ExtendsBaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ProjectDbto;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.ibatis.annotations.Mapper;

/**
 * 项目Dao支持 <br/>
 * 同名类型范型:   项目实体基本数据
 *
 */
@Mapper
public interface ProjectDao extends BaseIdDateDao<ProjectDbto>, ExtendsBaseIdDateDao<ProjectDbto> {



  default String showDataRecordName() { return "项目"; }


  @Override
  default ProjectDbto createEmptyEntity() {
    return new ProjectDbto();
  }


  default Optional<Consumer<ProjectDbto>> logicDeleteFieldSetting() {
    // Logical deletion only changes the status field on the given entity and removes no row; the
    // Optional is non-empty, so a setter is always supplied.
    return Optional.of(item -> item.setUsefulProcessStatus(ProjectUsefulProcessStatus.delete));
  }


  default Optional<Predicate<ProjectDbto>> logicDeleteStatusPredicate() {
    // The deleted-state test delegates to ProjectDbto.ifDelete and pairs with the setter above.
    return Optional.of(ProjectDbto::ifDelete);
  }





  /** 查询用户作为所有者的项目 */
  default List<ProjectDbto> selectListByOwnerUserId(final long ownerUserId) {
    // Matches the owner user id among useful projects; frozen or deleted projects are left out.
    final LambdaQueryWrapper<ProjectDbto> query = ProjectDbto.queryWrapper().lambda()
        .eq(ProjectDbto::getUsefulProcessStatus, ProjectUsefulProcessStatus.useful)
        .eq(ProjectDbto::getOwnerUserId, ownerUserId);

    // An owner with no useful projects gets an empty list.
    return selectList(query);
  }


  /**
   * Uses the same useful-status filter as selectListByOwnerUserId, but matches any owner member id
   * in the given set.
   */
  default List<ProjectDbto> selectListByOwnerMemberIds(final SetLong ownerMemberIds) {
    final LambdaQueryWrapper<ProjectDbto> condition = ProjectDbto.queryWrapper().lambda()
        .eq(ProjectDbto::getUsefulProcessStatus, ProjectUsefulProcessStatus.useful)
        .in(ProjectDbto::getOwnerMemberId, ownerMemberIds.out());
    // The IN condition is built from the set even when the set is empty, and the set's emptiness
    // is passed to selectListIgnoreEmpty together with the query.
    return selectListIgnoreEmpty(condition, ownerMemberIds.isEmpty());
  }





}
