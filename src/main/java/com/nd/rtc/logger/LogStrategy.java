package com.nd.rtc.logger;

/**
 * Defines how and where a log message should be logged.
 */
public interface LogStrategy {

	/**
	 * Log in the appropriate channel/destination.
	 */
	void log(int priority, String tag, String message);
}
