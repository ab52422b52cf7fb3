// Stand-in for the framework this code was written on (com.braletor.framework): a store operation
// that did not give the expected result.
package com.braletor.framework.core.exception;

import com.braletor.framework.core.exception.standard.CustomException;

public class HandleStoreException extends CustomException {

  public HandleStoreException(String fmt, Object... args) {
    super(null, fmt, args);
  }
}
