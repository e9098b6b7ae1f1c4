package com.nd.rtc.logger;

/**
 * Describes where and how log should be stored
 */
public interface LogAdapter {

  /**
   * Both adapters here return true for every priority and tag.
   */
  boolean isLoggable(int priority, String tag);

  void log(int priority, String tag, String message);
  void event(Event event);
}
