// Stand-in for the framework this code was written on (com.braletor.framework): builds a page
// result from a total row count and the rows of one page.
package com.braletor.framework.model.dao.style5.page;

import java.util.ArrayList;
import java.util.List;

public class PageScatterAdapter<D> {

  private long total;

  private List<D> records = new ArrayList<>();

  private PageScatterAdapter() {
  }

  /** The page result keeps no page settings, so the condition gives nothing to carry over. */
  public static <D> PageScatterAdapter<D> fromCondition(PageScatterCondition<D> condition) {
    return new PageScatterAdapter<>();
  }

  public void setTotal(long total) {
    this.total = total;
  }

  public void setRecords(List<D> records) {
    this.records = records;
  }

  /** The page result keeps no page count; nothing reads one. */
  public void setPages(long pages) {
  }

  public PageScatterResult<D> mapperPageScatter() {
    return new PageScatterResult<>(records, total);
  }
}
