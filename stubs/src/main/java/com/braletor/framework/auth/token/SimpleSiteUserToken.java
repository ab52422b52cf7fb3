// Stand-in for the framework this code was written on (com.braletor.framework): makes sign-in
// tokens. A token carries the user key and its expiry time and is new on every call; it is not
// signed.
package com.braletor.framework.auth.token;

import java.util.UUID;

public class SimpleSiteUserToken {

  /**
   * A token "key.expireAt.random", where expireAt is now + expire, in milliseconds since the epoch.
   *
   * @param expire how long the token lives, in milliseconds
   */
  public String createTokenByUserKey(String key, long expire) {
    final long expireAt = System.currentTimeMillis() + expire;
    return key + "." + expireAt + "." + UUID.randomUUID().toString().replace("-", "");
  }
}
