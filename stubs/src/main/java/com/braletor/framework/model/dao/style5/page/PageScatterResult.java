// Stand-in for the framework this code was written on (com.braletor.framework): one page of rows
// with the paging figures.
package com.braletor.framework.model.dao.style5.page;

import java.util.List;

public class PageScatterResult<D> {

  private final List<D> records;

  private final long total;

  private final long pages;

  private final long current;

  private final long size;

  public PageScatterResult(List<D> records, long total, long pages, long current, long size) {
    this.records = records;
    this.total = total;
    this.pages = pages;
    this.current = current;
    this.size = size;
  }

  public List<D> getRecords() {
    return records;
  }

  public long getTotal() {
    return total;
  }

  public long getPages() {
    return pages;
  }

  public long getCurrent() {
    return current;
  }

  public long getSize() {
    return size;
  }
}
