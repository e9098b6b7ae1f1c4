package com.erp.android.utils;

/**
 * Tells a second tap on the same control within half a second from a new one.
 */
public final class ButtonUtils {

    private static final long INTERVAL = 500;
    private static long sLastTime;
    private static int sLastId = -1;

    private ButtonUtils() {
    }

    public static synchronized boolean isFastDoubleClick(int id) {
        long now = System.currentTimeMillis();
        boolean fast = id == sLastId && now - sLastTime < INTERVAL;
        sLastTime = now;
        sLastId = id;
        return fast;
    }
}
