/*
 * Static logging facade. The overloads without a Throwable forward to the smartcan commons Logger,
 * while those taking a Throwable call android.util.Log directly, so the two groups can end up in
 * different sinks. Every method returns 0.
 */
package com.nd.cloud.base.util;

import android.util.Log;

/**
 * 日志类
 */
public class Logger {

    /**
     * verbose日志
     */
    public static int v(String tag, String msg) {
        com.nd.smartcan.commons.util.logger.Logger.v(tag, msg);
        // Returns a constant 0 rather than the byte count that android.util.Log methods report.
        return 0 ;
    }

    /**
     * verbose日志
     */
    public static int v(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
        return 0;
    }

    /**
     * debug日志
     */
    @SuppressWarnings("unused")
    public static int d(String tag, String msg) {
        com.nd.smartcan.commons.util.logger.Logger.d(tag, msg);
        return 0 ;
    }

    /**
     * debug日志
     */
    public static int d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
        return 0;
    }

    /**
     * info日志
     */
    public static int i(String tag, String msg) {
        com.nd.smartcan.commons.util.logger.Logger.i(tag, msg);
        return 0 ;
    }

    /**
     * info日志
     */
    public static int i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
        return 0;
    }

    /**
     * warn日志
     */
    public static int w(String tag, String msg) {
        com.nd.smartcan.commons.util.logger.Logger.w(tag, msg);
        return 0 ;
    }

    /**
     * warn日志
     */
    public static int w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
        return 0;
    }

    /**
     * warn日志
     */
    public static int w(String tag, Throwable tr) {
        // Logs only the throwable's stack trace, with no message text.
        Log.w(tag,tr);
        return 0;
    }

    /**
     * error日志
     */
    public static int e(String tag, String msg) {
        com.nd.smartcan.commons.util.logger.Logger.e(tag, msg);
        return 0 ;
    }

    /**
     * error日志
     */
    public static int e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        return 0;
    }


}
