// Stand-in for the framework this code was written on (com.braletor.framework): the status codes
// that exceptions carry.
package com.braletor.framework.core.status;

public final class Status {

  private Status() {
  }

  public enum BadReq {
    noData, conflict, statusSwitch, hadSet, delNoData, dataDeleted
  }

  public enum Server {
    programConfigJava, dataConfigPlatform
  }

  public enum Permission {
    noOwner, noRead
  }

  public enum BadData {
    noMapKeyData
  }
}
