// Stand-in for the framework this code was written on (com.braletor.framework): the client of the
// cl253 SMS gateway. The gateway cannot be reached from here, so this checks the request, logs the
// message instead of sending it, and returns a new message id.
package com.braletor.framework.third.cl253;

import com.braletor.framework.third.cl253.model.SendSmsRequest;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ClMsgClient {

  private static final Logger logger = LogManager.getLogger(ClMsgClient.class);

  private ClMsgClient() {
  }

  /** Returns the message id of the sent message. */
  public static String send(String account, String secret, SendSmsRequest request) {
    if (StringUtils.isBlank(account) || StringUtils.isBlank(secret)) {
      throw new IllegalArgumentException("cl253短信的账号和密码不能为空");
    }
    if (request == null || request.getPhones() == null
        || Arrays.stream(request.getPhones()).noneMatch(StringUtils::isNotBlank)) {
      throw new IllegalArgumentException("cl253短信至少需要一个手机号");
    }
    final String messageId = UUID.randomUUID().toString().replace("-", "");
    logger.info("cl253 sms account:[{}] messageId:[{}] phones:{} sign:[{}] message:[{}]", account, messageId,
                Arrays.toString(Arrays.stream(request.getPhones()).filter(Objects::nonNull).toArray()),
                request.getSign(), request.getMessage());
    return messageId;
  }
}
