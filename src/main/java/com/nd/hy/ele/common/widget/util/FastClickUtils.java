package com.nd.hy.ele.common.widget.util;

import android.os.SystemClock;

/**
 * Tells a second tap that follows the one before too closely (a double tap on a button) from a new tap.
 */
public class FastClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long sLastClick;

    private FastClickUtils() {
    }

    /** Whether this tap came within half a second of the last one that counted. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClick != 0 && now - sLastClick < MIN_INTERVAL_MS) {
            return true;
        }
        sLastClick = now;
        return false;
    }
}
