// Stand-in for the framework this code was written on (com.braletor.framework): a set of strings
// that may be absent.
package com.braletor.framework.util.generic.define;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public final class OptionalSetString {

  private final Set<String> values;

  private OptionalSetString(Set<String> values) {
    this.values = values;
  }

  /** Absent when the collection is null; null elements are dropped. */
  public static OptionalSetString of(Collection<String> values) {
    if (values == null) {
      return empty();
    }
    final Set<String> set = values.stream().filter(Objects::nonNull).collect(Collectors.toCollection(LinkedHashSet::new));
    return new OptionalSetString(Collections.unmodifiableSet(set));
  }

  public static OptionalSetString empty() {
    return new OptionalSetString(null);
  }

  /** The set, or empty when absent (and also when the set is empty, if emptyAsAbsent). */
  public Optional<Set<String>> out(boolean emptyAsAbsent) {
    if (values == null || (emptyAsAbsent && values.isEmpty())) {
      return Optional.empty();
    }
    return Optional.of(values);
  }
}
