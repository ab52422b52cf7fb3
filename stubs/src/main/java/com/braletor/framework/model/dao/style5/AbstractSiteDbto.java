// Stand-in for the framework this code was written on (com.braletor.framework): the base of the
// project's table classes.
package com.braletor.framework.model.dao.style5;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

public abstract class AbstractSiteDbto<D extends AbstractSiteDbto<D>> extends AbstractEntityDbto
    implements EntityDbtoFlag<D> {

  /** The non-null fields of this entity become equality conditions; a null field adds none. */
  @Override
  @SuppressWarnings("unchecked")
  public QueryWrapper<D> asQueryWrapper() {
    return new QueryWrapper<>((D) this);
  }
}
