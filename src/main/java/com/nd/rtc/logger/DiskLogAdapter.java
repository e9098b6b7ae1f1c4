package com.nd.rtc.logger;

/**
 * Log adapter that passes every message to its format strategy; uses a CSV format strategy
 * by default.
 */
public class DiskLogAdapter implements LogAdapter {

  private final FormatStrategy formatStrategy;

  public DiskLogAdapter() {
    formatStrategy = CsvFormatStrategy.newBuilder().build();
  }

  public DiskLogAdapter(FormatStrategy formatStrategy) {
    this.formatStrategy = Utils.checkNotNull(formatStrategy);
  }

  /**
   * No filtering here; every priority and tag reaches the format strategy.
   */
  @Override public boolean isLoggable(int priority, String tag) {
    return true;
  }

  @Override public void log(int priority, String tag, String message) {
    formatStrategy.log(priority, tag, message);
  }

  /**
   * Events are dropped without producing any output.
   */
  @Override
  public void event(Event event) {

  }
}
