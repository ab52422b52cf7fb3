// Stand-in for the framework this code was written on (com.braletor.framework): a fault on the server side (configuration or a bug).
package com.braletor.framework.core.exception;

import com.braletor.framework.core.exception.standard.CustomException;
import com.braletor.framework.core.status.Status;

public class ServerException extends CustomException {

  public ServerException(String fmt, Object... args) {
    super(null, fmt, args);
  }

  public ServerException(Status.Server status, String fmt, Object... args) {
    super(status, fmt, args);
  }
}
