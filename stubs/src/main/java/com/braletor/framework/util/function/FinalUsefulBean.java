// Stand-in for the framework this code was written on (com.braletor.framework): a mutable holder
// that a lambda can fill in.
package com.braletor.framework.util.function;

public final class FinalUsefulBean<T> {

  private T value;

  private FinalUsefulBean(T value) {
    this.value = value;
  }

  public static <T> FinalUsefulBean<T> of(T value) {
    return new FinalUsefulBean<>(value);
  }

  public void set(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }
}
