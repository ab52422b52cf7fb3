// Stand-in for the framework this code was written on (com.braletor.framework): stored data that is not as it should be.
package com.braletor.framework.core.exception;

import com.braletor.framework.core.exception.standard.CustomException;
import com.braletor.framework.core.status.Status;

public class BadDataException extends CustomException {

  public BadDataException(String fmt, Object... args) {
    super(null, fmt, args);
  }

  public BadDataException(Status.BadData status, String fmt, Object... args) {
    super(status, fmt, args);
  }
}
