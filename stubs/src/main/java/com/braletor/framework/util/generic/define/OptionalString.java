// Stand-in for the framework this code was written on (com.braletor.framework): a string that may
// be absent.
package com.braletor.framework.util.generic.define;

import java.util.Optional;
import java.util.function.Consumer;

public final class OptionalString {

  private final Optional<String> value;

  private OptionalString(Optional<String> value) {
    this.value = value;
  }

  /** Absent when the value is null. */
  public static OptionalString of(String value) {
    return new OptionalString(Optional.ofNullable(value));
  }

  public static OptionalString empty() {
    return new OptionalString(Optional.empty());
  }

  public Optional<String> out() {
    return value;
  }

  public void ifPresent(Consumer<? super String> consumer) {
    value.ifPresent(consumer);
  }
}
