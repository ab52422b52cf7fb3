// Stand-in for the framework this code was written on (com.braletor.framework): the base dao of
// every table, built on MyBatis-Plus BaseMapper (rows keyed by the "id" column).
package com.braletor.framework.model.dao.style5;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.braletor.framework.core.exception.HandleStoreException;
import com.braletor.framework.core.exception.standard.CustomException;
import com.braletor.framework.core.exception.standard.UnsupportedException;
import com.braletor.framework.model.dao.style5.page.PageScatterAdapter;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Every method here is a default method: the daos are MyBatis proxies, so only the BaseMapper
 * methods are mapped statements. Entity parameters are typed {@code EntityDbtoFlag<?>}; each is
 * cast to {@code D} inside.
 */
public interface BaseIdDateDao<D extends EntityDbtoFlag<D>> extends BaseMapper<D> {

  /** Name of this kind of record, used in messages. */
  default String showDataRecordName() {
    return "数据";
  }

  /** A blank entity; the daos that need one override this. */
  default D createEmptyEntity() {
    throw new UnsupportedException("%s没有提供空的实体", showDataRecordName());
  }

  /** Inserts the entity and returns the stored row, read again by its new id. */
  default D insertSuccessThenResult(final EntityDbtoFlag<?> entity) {
    @SuppressWarnings("unchecked")
    final D record = (D) entity;
    final int result = insert(record);
    if (result != 1) {
      throw new HandleStoreException("新增%s时影响了:[%s]条数据", showDataRecordName(), result);
    }
    final Long id = record.getId();
    if (id == null) {
      throw new HandleStoreException("新增%s成功了但是没有得到id", showDataRecordName());
    }
    return selectOptionalById(id).orElseThrow(
        () -> new HandleStoreException("新增%s id:[%s]成功了但是查询不到数据", showDataRecordName(), id));
  }

  /**
   * Sets the non-null fields of the entity on the row with this id (the entity need not carry the
   * id). No row: the caller's exception; more than one: HandleStoreException.
   */
  default void updateSuccessOnly(final long id, final EntityDbtoFlag<?> entity,
                                 final Function<String, CustomException> exceptionSupplier) {
    @SuppressWarnings("unchecked")
    final D record = (D) entity;
    final int result = update(record, createMatchIdQuery(id));
    if (result == 0) {
      throw exceptionSupplier.apply(String.format("修改%s id:[%s]时数据不存在", showDataRecordName(), id));
    }
    if (result > 1) {
      throw new HandleStoreException("使用id:[%s]条件修改%s时更新了多条:[%s]", id, showDataRecordName(), result);
    }
  }

  /** As {@link #updateSuccessOnly}, then returns the row read again by id. */
  default D updateSuccessThenResult(final long id, final EntityDbtoFlag<?> entity,
                                    final Function<String, CustomException> exceptionSupplier) {
    updateSuccessOnly(id, entity, exceptionSupplier);
    return selectOptionalById(id).orElseThrow(
        () -> new HandleStoreException("修改%s id:[%s]成功了但是查询不到数据", showDataRecordName(), id));
  }

  /** Deletes the row with this id; no row: the caller's exception. */
  default void deleteHaveDataById(final long id, final Function<String, CustomException> exceptionSupplier) {
    final int result = deleteById(id);
    if (result == 0) {
      throw exceptionSupplier.apply(String.format("删除%s id:[%s]时数据不存在", showDataRecordName(), id));
    }
    if (result > 1) {
      throw new HandleStoreException("使用id:[%s]条件删除%s时删除了多条:[%s]", id, showDataRecordName(), result);
    }
  }

  default Optional<D> selectOptionalById(final long id) {
    return Optional.ofNullable(selectById(id));
  }

  /** The row with this id; no row: the caller's exception. */
  default D selectHaveDataById(final long id, final Function<String, CustomException> exceptionSupplier) {
    return selectOptionalById(id).orElseThrow(
        () -> exceptionSupplier.apply(String.format("%s id:[%s]不存在", showDataRecordName(), id)));
  }

  /** The rows with these ids; an empty set gives an empty list without a query. */
  default List<D> selectByIds(final SetLong ids) {
    if (ids.isEmpty()) {
      return new ArrayList<>();
    }
    return selectBatchIds(ids.out());
  }

  /** The rows whose columns equal the non-null fields of the condition. */
  default List<D> selectList(final EntityDbtoFlag<?> condition) {
    @SuppressWarnings("unchecked")
    final D entity = (D) condition;
    return selectList(new QueryWrapper<>(entity));
  }

  /** Empty list without a query when {@code empty} is true (the wrapper would hold an empty IN). */
  default List<D> selectListIgnoreEmpty(final Wrapper<D> query, final boolean empty) {
    if (empty) {
      return new ArrayList<>();
    }
    return selectList(query);
  }

  /** Empty, the one matching row, or HandleStoreException when several rows match. */
  default Optional<D> selectUniqueOne(final Wrapper<D> query) {
    final List<D> list = selectList(query);
    if (list.size() > 1) {
      throw new HandleStoreException("查询唯一的%s时得到了多条:[%s]", showDataRecordName(), list.size());
    }
    return list.stream().findFirst();
  }

  /** As {@link #selectUniqueOne(Wrapper)}, with the non-null fields of the condition. */
  default Optional<D> selectUniqueOne(final EntityDbtoFlag<?> condition) {
    @SuppressWarnings("unchecked")
    final D entity = (D) condition;
    return selectUniqueOne(new QueryWrapper<>(entity));
  }

  /** One page of all rows. */
  default PageScatterResult<D> selectPageScatter(final PageScatterCondition<D> pageCondition) {
    return selectPageScatter(pageCondition, new QueryWrapper<>());
  }

  /** One page of the rows matching the query (MyBatis-Plus paging). */
  default PageScatterResult<D> selectPageScatter(final PageScatterCondition<D> pageCondition, final Wrapper<D> query) {
    final Page<D> page = selectPage(new Page<>(pageCondition.getCurrent(), pageCondition.getSize()), query);
    final PageScatterAdapter<D> adapter = PageScatterAdapter.fromCondition(pageCondition);
    adapter.setTotal(page.getTotal());
    adapter.setRecords(page.getRecords());
    return adapter.mapperPageScatter();
  }

  default QueryWrapper<D> createMatchIdQuery(final long id) {
    return new QueryWrapper<D>().eq("id", id);
  }

  default QueryWrapper<D> createMatchIdsQuery(final SetLong ids) {
    return new QueryWrapper<D>().in("id", ids.out());
  }
}
