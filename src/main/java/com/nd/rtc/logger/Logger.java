package com.nd.rtc.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The RTC log front end: each message goes to the registered {@link LogAdapter}s that take its
 * priority and tag (with its throwable to a {@link LogAdapter2}), and to the platform log while
 * none is registered. Events go to every adapter.
 */
public final class Logger {

    private static final List<LogAdapter> adapters = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void clearLogAdapters() {
        adapters.clear();
    }

    public static void debug(String tag, String message) {
        log(Log.DEBUG, tag, message, null);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        log(Log.DEBUG, tag, message, throwable);
    }

    public static void info(String tag, String message) {
        log(Log.INFO, tag, message, null);
    }

    public static void info(String tag, String message, Throwable throwable) {
        log(Log.INFO, tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        log(Log.WARN, tag, message, null);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        log(Log.WARN, tag, message, throwable);
    }

    public static void error(String tag, String message) {
        log(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        log(Log.ERROR, tag, message, throwable);
    }

    public static void event(Event event) {
        for (LogAdapter adapter : adapters) {
            adapter.event(event);
        }
    }

    private static void log(int priority, String tag, String message, Throwable throwable) {
        if (adapters.isEmpty()) {
            Log.println(priority, tag == null ? "NO_TAG" : tag,
                    throwable == null ? String.valueOf(message) : message + "\n" + Log.getStackTraceString(throwable));
            return;
        }
        for (LogAdapter adapter : adapters) {
            if (!adapter.isLoggable(priority, tag)) {
                continue;
            }
            if (adapter instanceof LogAdapter2) {
                ((LogAdapter2) adapter).log(priority, tag, message, throwable);
            } else {
                adapter.log(priority, tag, throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
            }
        }
    }
}
