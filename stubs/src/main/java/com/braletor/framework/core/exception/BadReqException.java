// Stand-in for the framework this code was written on (com.braletor.framework): a bad request (the caller's input or the state of the data does not allow it).
package com.braletor.framework.core.exception;

import com.braletor.framework.core.exception.standard.CustomException;
import com.braletor.framework.core.status.Status;

public class BadReqException extends CustomException {

  public BadReqException(String fmt, Object... args) {
    super(null, fmt, args);
  }

  public BadReqException(Status.BadReq status, String fmt, Object... args) {
    super(status, fmt, args);
  }
}
