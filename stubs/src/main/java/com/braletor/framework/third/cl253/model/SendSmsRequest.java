// Stand-in for the framework this code was written on (com.braletor.framework): one SMS to send
// through the cl253 gateway.
package com.braletor.framework.third.cl253.model;

public class SendSmsRequest {

  private final String sign;

  private final String message;

  private final String[] phones;

  public SendSmsRequest(String sign, String message, String... phones) {
    this.sign = sign;
    this.message = message;
    this.phones = phones;
  }

  public String getSign() {
    return sign;
  }

  public String getMessage() {
    return message;
  }

  public String[] getPhones() {
    return phones;
  }
}
