// Stand-in for the framework this code was written on (com.braletor.framework): a log line that
// tells what happened, where, and the result.
package com.braletor.framework.util.log;

public class Event5WBuilder {

  private final int event;

  private String what = "";

  private String where = "";

  private String result = "";

  private Event5WBuilder(int event) {
    this.event = event;
  }

  public static Event5WBuilder event(int event) {
    return new Event5WBuilder(event);
  }

  public Event5WBuilder what(String fmt, Object... args) {
    this.what = format(fmt, args);
    return this;
  }

  public Event5WBuilder where(String fmt, Object... args) {
    this.where = format(fmt, args);
    return this;
  }

  public Event5WBuilder result(String fmt, Object... args) {
    this.result = format(fmt, args);
    return this;
  }

  private static String format(String fmt, Object... args) {
    return args == null || args.length == 0 ? fmt : String.format(fmt, args);
  }

  @Override
  public String toString() {
    return "event:[" + event + "] what:[" + what + "] where:[" + where + "] result:[" + result + "]";
  }
}
