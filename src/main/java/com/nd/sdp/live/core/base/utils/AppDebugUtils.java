package com.nd.sdp.live.core.base.utils;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The live part's debug log: debug lines only while debugging is on (the component turns it on
 * with the live debug setting), warnings and errors always.
 */
public final class AppDebugUtils {
    private static boolean debug;

    private AppDebugUtils() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void logd(String tag, String msg) {
        if (debug) {
            Logger.d(tag, msg);
        }
    }

    public static void logw(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void loges(String tag, String msg) {
        Logger.e(tag, msg);
    }

    public static void loges(String tag, Throwable e) {
        Logger.e(tag, String.valueOf(e));
    }

    public static void loges(String tag, String msg, Throwable e) {
        Logger.e(tag, msg + ": " + e);
    }
}
