// Stand-in for the framework this code was written on (com.braletor.framework): the user may not
// do this (thrown by AssertUtil.assertPermission).
package com.braletor.framework.core.exception;

import com.braletor.framework.core.exception.standard.CustomException;
import com.braletor.framework.core.status.Status;

public class PermissionException extends CustomException {

  public PermissionException(Status.Permission status, String fmt, Object... args) {
    super(status, fmt, args);
  }
}
