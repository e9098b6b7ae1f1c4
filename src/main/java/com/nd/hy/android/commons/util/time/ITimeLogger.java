package com.nd.hy.android.commons.util.time;

/**
 * Receives the parts that an {@link IntermittentTimer} measured: each part's tag and its time in milliseconds.
 */
public interface ITimeLogger {
    void log(String partTag, long millis);
}
