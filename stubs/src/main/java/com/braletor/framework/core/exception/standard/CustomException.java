// Stand-in for the framework this code was written on (com.braletor.framework): the unchecked base
// of the framework's exceptions, carrying a status (may be null).
package com.braletor.framework.core.exception.standard;

public class CustomException extends RuntimeException {

  private final Enum<?> status;

  /** The message is String.format(fmt, args) when arguments are given, else fmt as it is. */
  public CustomException(Enum<?> status, String fmt, Object... args) {
    super(args == null || args.length == 0 ? fmt : String.format(fmt, args));
    this.status = status;
  }

  public Enum<?> getStatus() {
    return status;
  }
}
