// Stand-in for the framework this code was written on (com.braletor.framework): a set of strings,
// without nulls or duplicates.
package com.braletor.framework.util.generic.define;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class SetString {

  private final Set<String> values;

  private SetString(Set<String> values) {
    this.values = Collections.unmodifiableSet(values);
  }

  public static SetString of(Collection<String> values) {
    return new SetString(values.stream().filter(Objects::nonNull).collect(Collectors.toSet()));
  }

  public Set<String> out() {
    return values;
  }

  public boolean isEmpty() {
    return values.isEmpty();
  }
}
