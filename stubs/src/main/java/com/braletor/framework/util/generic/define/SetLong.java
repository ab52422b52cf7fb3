// Stand-in for the framework this code was written on (com.braletor.framework): a set of ids,
// without nulls or duplicates (order not kept).
package com.braletor.framework.util.generic.define;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class SetLong {

  private final Set<Long> values;

  private SetLong(Stream<Long> ids) {
    this.values = Collections.unmodifiableSet(ids.filter(Objects::nonNull).collect(Collectors.toSet()));
  }

  public static SetLong of(Collection<Long> ids) {
    return new SetLong(ids.stream());
  }

  public static SetLong of(long... ids) {
    return new SetLong(Arrays.stream(ids).boxed());
  }

  /** The ids that the getter reads from each bean. */
  public static <T> SetLong of(Function<? super T, Long> idGetter, Collection<? extends T> beans) {
    return new SetLong(beans.stream().map(idGetter));
  }

  public Set<Long> out() {
    return values;
  }

  public boolean isEmpty() {
    return values.isEmpty();
  }
}
