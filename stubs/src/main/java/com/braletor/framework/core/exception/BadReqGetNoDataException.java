// Stand-in for the framework this code was written on (com.braletor.framework): a bad request for
// data that does not exist (status noData).
package com.braletor.framework.core.exception;

import com.braletor.framework.core.status.Status;

public class BadReqGetNoDataException extends BadReqException {

  public BadReqGetNoDataException(String fmt, Object... args) {
    super(Status.BadReq.noData, fmt, args);
  }
}
