// Stand-in for the framework this code was written on (com.braletor.framework): the page a caller
// asks for (current page from 1, and rows per page).
package com.braletor.framework.model.dao.style5.page;

public class PageScatterCondition<D> {

  private final long current;

  private final long size;

  public PageScatterCondition(long current, long size) {
    this.current = current;
    this.size = size;
  }

  public long getCurrent() {
    return current;
  }

  public long getSize() {
    return size;
  }
}
