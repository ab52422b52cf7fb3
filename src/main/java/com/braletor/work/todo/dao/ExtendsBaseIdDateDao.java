package com.braletor.work.todo.dao;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.framework.model.dao.style5.EntityDbtoFlag;
import com.braletor.framework.model.dao.style5.page.PageScatterAdapter;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;

import java.util.ArrayList;

/**
 * 扩展原始的基础dao主要为:
 * 1.封装规定分页查询无结果的情况 <br/>
 * 2.提供一种根据id列表的分页查询接口
 *
 */
public interface ExtendsBaseIdDateDao<D extends EntityDbtoFlag<D>> extends BaseIdDateDao<D> {


  /**
   * 一般用于在实现规定条件分页查询接口,在匹配数据为空的时候的处理方式 <br/>
   * 可以直接return这个方法的结果
   */
  default PageScatterResult<D> selectPageScatterAdapterEmpty(final PageScatterCondition<D> pageCondition) {
    final PageScatterAdapter<D> adapter = PageScatterAdapter.fromCondition(pageCondition);
    // A zero total and no records, so callers see an empty page and not a missing or null result.
    adapter.setTotal(0L);
    adapter.setRecords(new ArrayList<>());
    adapter.setPages(0L);
    return adapter.mapperPageScatter();
  }


  /** 在规定的分页下根据列表id查询列表, id列表为空时直接返回空的分页结果 */
  default PageScatterResult<D> selectPageScatterByIds(final PageScatterCondition<D> pageCondition, final SetLong ids) {
    // An empty id list returns early, which avoids building a match-ids query over no ids.
    if (ids.isEmpty())
      return selectPageScatterAdapterEmpty(pageCondition);

    //存在是正常运行的业务
    return selectPageScatter(pageCondition, createMatchIdsQuery(ids));
  }


  /**
   * 同上 {@link #selectPageScatterByIds}, 只不过使用实体条件的方式创建查询条件
   */
  default PageScatterResult<D> selectPageScatter(final PageScatterCondition<D> pageCondition, final D condition) {

    // The entity's filled fields become the query conditions, so a null field adds no condition.
    return selectPageScatter(pageCondition, condition.asQueryWrapper());
  }

}
