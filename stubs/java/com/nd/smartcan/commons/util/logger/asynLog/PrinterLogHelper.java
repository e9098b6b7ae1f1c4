// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.logger.asynLog): which levels are printed (from the one set on).
package com.nd.smartcan.commons.util.logger.asynLog;

import android.util.Log;

public final class PrinterLogHelper {
    private static int minLevel = Log.VERBOSE;

    private PrinterLogHelper() {
    }

    public static void setLogLevel(int level) {
        minLevel = level;
    }

    public static boolean shouldPrinter(int level) {
        return level >= minLevel;
    }
}
