package com.nd.rtc.logger;

/**
 * Used for formatting log message.
 */
public interface FormatStrategy {

  /**
   * Both adapters shown call this for every message, without filtering.
   */
  void log(int priority, String tag, String message);
}
