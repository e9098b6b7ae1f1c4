package com.nd.rj.common.incrementalupdates.utils;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The update SDK's log, through the app's logger.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
