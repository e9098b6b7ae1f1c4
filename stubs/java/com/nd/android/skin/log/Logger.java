// Stand-in for the maker's skin library's logger (com.nd.android.skin.log), which no registry serves: it logs to
// the platform log.
package com.nd.android.skin.log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(Class<?> cls, String message) {
        Log.w(cls.getSimpleName(), message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(Class<?> cls, String message) {
        Log.e(cls.getSimpleName(), message);
    }
}
