package com.nd.uc.account.internal.util;

import android.util.Log;

/**
 * The account SDK's log, tagged "NDUC".
 */
public final class Logger {

    private static final String PREFIX = "NDUC/";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
