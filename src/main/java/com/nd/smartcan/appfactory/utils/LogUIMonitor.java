package com.nd.smartcan.appfactory.utils;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Watches the UI thread in function and integration tests: each message that the main looper takes longer than
 * 200 ms to handle is logged.
 */
public final class LogUIMonitor {
    private static final String TAG = "LogUIMonitor";
    private static final long SLOW_MS = 200;
    private static final LogUIMonitor INSTANCE = new LogUIMonitor();
    private static volatile boolean sStarted;

    private LogUIMonitor() {
    }

    public static LogUIMonitor getInstance() {
        return INSTANCE;
    }

    /** Whether the monitor starts with the app: on unless the system property "apf.ui_monitor" is "false". */
    public boolean isOpenMonitorOnStartUp() {
        return !"false".equals(System.getProperty("apf.ui_monitor"));
    }

    public static void start() {
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private long mStart;

            @Override
            public void println(String x) {
                if (x.startsWith(">>>>>")) {
                    mStart = SystemClock.uptimeMillis();
                } else if (x.startsWith("<<<<<")) {
                    long took = SystemClock.uptimeMillis() - mStart;
                    if (took > SLOW_MS) {
                        Logger.w(TAG, "UI thread busy " + took + " ms: " + x);
                    }
                }
            }
        });
        sStarted = true;
    }

    public static void stop() {
        Looper.getMainLooper().setMessageLogging(null);
        sStarted = false;
    }

    public static boolean isMonitorStart() {
        return sStarted;
    }
}
