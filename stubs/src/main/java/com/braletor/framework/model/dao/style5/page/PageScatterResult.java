// Stand-in for the framework this code was written on (com.braletor.framework): one page of rows
// with the total row count.
package com.braletor.framework.model.dao.style5.page;

import java.util.List;

public class PageScatterResult<D> {

  private final List<D> records;

  private final long total;

  public PageScatterResult(List<D> records, long total) {
    this.records = records;
    this.total = total;
  }

  public List<D> getRecords() {
    return records;
  }

  public long getTotal() {
    return total;
  }
}
