package com.nd.sdp.ele.android.download.core.logger;

import android.util.Log;

/**
 * The download SDK's log.
 */
public class Logger {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }
}
