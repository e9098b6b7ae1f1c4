package com.nd.sdp.android.gallery.logger;

/**
 * Where the gallery's messages go; a service that the ServiceLoader finds replaces logcat.
 */
public interface ILogger {
    void debug(String message);

    void info(String message);

    void error(String message);
}
