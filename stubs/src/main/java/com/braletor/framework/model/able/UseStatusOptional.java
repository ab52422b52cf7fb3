// Stand-in for the framework this code was written on (com.braletor.framework): an entry that can
// be switched on or off and has a sort number.
package com.braletor.framework.model.able;

import java.util.Comparator;

public interface UseStatusOptional {

  Boolean getUseStatus();

  Double getUseSorter();

  /** True only when the use status is on. */
  default boolean showUseStatus() {
    return Boolean.TRUE.equals(getUseStatus());
  }

  /** Lowest sorter first; entries without a sorter last. */
  static <T extends UseStatusOptional> Comparator<T> useSorter() {
    final Comparator<Double> sorter = Comparator.nullsLast(Comparator.naturalOrder());
    return (left, right) -> sorter.compare(left.getUseSorter(), right.getUseSorter());
  }
}
