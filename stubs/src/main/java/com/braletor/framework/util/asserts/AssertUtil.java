// Stand-in for the framework this code was written on (com.braletor.framework): assertions that
// throw the framework's exceptions.
package com.braletor.framework.util.asserts;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.HandleStoreException;
import com.braletor.framework.core.exception.PermissionException;
import com.braletor.framework.core.exception.ServerException;
import com.braletor.framework.core.status.Status;

public final class AssertUtil {

  private AssertUtil() {
  }

  /** A required method argument is null: a bug of the caller. */
  public static void assertMethodRequire(Object value, String name) {
    if (value == null) {
      throw new ServerException("方法参数:[%s]不能为空", name);
    }
  }

  public static void assertNotFatalBug(boolean ok, String message) {
    if (!ok) {
      throw new ServerException(message);
    }
  }

  public static void assertNoBadReq(boolean ok, Status.BadReq status, String fmt, Object... args) {
    if (!ok) {
      throw new BadReqException(status, fmt, args);
    }
  }

  public static void assertPermission(boolean ok, Status.Permission status, String fmt, Object... args) {
    if (!ok) {
      throw new PermissionException(status, fmt, args);
    }
  }

  public static void assertStoreSuccess(boolean ok, String fmt, Object... args) {
    if (!ok) {
      throw new HandleStoreException(fmt, args);
    }
  }
}
