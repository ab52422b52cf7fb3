// Stand-in for the framework this code was written on (com.braletor.framework): marks a table entity
// that can turn itself into a query condition.
package com.braletor.framework.model.dao.style5;

import com.baomidou.mybatisplus.core.conditions.Wrapper;

public interface EntityDbtoFlag<D> {

  /** The row id, null before the row is stored. */
  Long getId();

  /** A query whose conditions are the non-null fields of this entity (equality on each). */
  Wrapper<D> asQueryWrapper();
}
