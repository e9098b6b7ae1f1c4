package com.nd.rtc.logger;

/**
 * Log adapter that can also log a throwable with the message.
 */
public interface LogAdapter2 extends LogAdapter{
  /**
   * Adds a throwable variant; the three-argument log remains required as well.
   */
  void log(int priority, String tag, String message, Throwable throwable);
}
