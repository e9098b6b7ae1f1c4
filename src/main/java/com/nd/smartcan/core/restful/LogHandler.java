package com.nd.smartcan.core.restful;

import com.nd.smartcan.commons.util.logger.Logger;

/** The REST client's log. */
public final class LogHandler {
    private LogHandler() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
