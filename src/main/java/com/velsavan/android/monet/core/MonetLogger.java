package com.velsavan.android.monet.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The loader's log; its debug and info lines are written only in a debuggable app.
 */
public final class MonetLogger {

    private static final String TAG = "Monet";
    private static boolean debug;

    private MonetLogger() {
    }

    public static void confAppDebug(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean debug() {
        return debug;
    }

    /** A debug line whatever the setting: its callers check debug() first. */
    public static void dd(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public static void i(String message) {
        if (debug) {
            Log.i(TAG, message);
        }
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void w(String message, Throwable e) {
        Log.w(TAG, message, e);
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
