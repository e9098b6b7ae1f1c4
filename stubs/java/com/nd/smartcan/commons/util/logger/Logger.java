// Stand-in for the maker's logging SDK (com.nd.smartcan.commons.util.logger): the calls that the app makes,
// written to android.util.Log and handed to the log configuration's file appender.
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    /** Writes one line at the given android.util.Log priority (Log.VERBOSE .. Log.ASSERT). */
    public static void write(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? "Logger" : tag, msg == null ? "null" : msg);
        com.nd.smartcan.frame.log.ConfigureLog4J.getInstance().append(priority, tag == null ? "Logger" : tag, msg);
    }

    private static String tag(Class<?> cls) {
        return cls == null ? null : cls.getSimpleName();
    }

    public static void v(String tag, String msg) { write(Log.VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { write(Log.DEBUG, tag, msg); }
    public static void i(String tag, String msg) { write(Log.INFO, tag, msg); }
    public static void w(String tag, String msg) { write(Log.WARN, tag, msg); }
    public static void e(String tag, String msg) { write(Log.ERROR, tag, msg); }

    public static void v(Class<?> cls, String msg) { write(Log.VERBOSE, tag(cls), msg); }
    public static void d(Class<?> cls, String msg) { write(Log.DEBUG, tag(cls), msg); }
    public static void i(Class<?> cls, String msg) { write(Log.INFO, tag(cls), msg); }
    public static void w(Class<?> cls, String msg) { write(Log.WARN, tag(cls), msg); }
    public static void e(Class<?> cls, String msg) { write(Log.ERROR, tag(cls), msg); }
}
