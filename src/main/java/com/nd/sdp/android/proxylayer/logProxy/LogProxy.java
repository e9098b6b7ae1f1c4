package com.nd.sdp.android.proxylayer.logProxy;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The IM SDK's log, written to the app's logger.
 */
public final class LogProxy {

    private LogProxy() {
    }

    public static void v(String tag, String msg) {
        Logger.v(tag, msg);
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
