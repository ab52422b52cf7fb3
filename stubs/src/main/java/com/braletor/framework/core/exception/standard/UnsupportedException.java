// Stand-in for the framework this code was written on (com.braletor.framework): an operation that
// is not supported.
package com.braletor.framework.core.exception.standard;

public class UnsupportedException extends CustomException {

  public UnsupportedException(String fmt, Object... args) {
    super(null, fmt, args);
  }
}
