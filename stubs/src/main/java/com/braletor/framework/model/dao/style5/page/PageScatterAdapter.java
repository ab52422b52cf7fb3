// Stand-in for the framework this code was written on (com.braletor.framework): builds a page
// result from the caller's page settings.
package com.braletor.framework.model.dao.style5.page;

import java.util.ArrayList;
import java.util.List;

public class PageScatterAdapter<D> {

  private final long current;

  private final long size;

  private long total;

  private long pages;

  private List<D> records = new ArrayList<>();

  private PageScatterAdapter(long current, long size) {
    this.current = current;
    this.size = size;
  }

  public static <D> PageScatterAdapter<D> fromCondition(PageScatterCondition<D> condition) {
    return new PageScatterAdapter<>(condition.getCurrent(), condition.getSize());
  }

  public void setTotal(long total) {
    this.total = total;
  }

  public void setRecords(List<D> records) {
    this.records = records;
  }

  public void setPages(long pages) {
    this.pages = pages;
  }

  public PageScatterResult<D> mapperPageScatter() {
    return new PageScatterResult<>(records, total);
  }
}
