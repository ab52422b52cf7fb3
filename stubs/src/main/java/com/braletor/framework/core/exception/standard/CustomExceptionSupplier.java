// Stand-in for the framework this code was written on (com.braletor.framework): builds an exception
// from a message format and its arguments.
package com.braletor.framework.core.exception.standard;

@FunctionalInterface
public interface CustomExceptionSupplier<E extends CustomException> {

  E supply(String fmt, Object... args);
}
