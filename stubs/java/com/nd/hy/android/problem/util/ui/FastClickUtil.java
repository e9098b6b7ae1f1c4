package com.nd.hy.android.problem.util.ui;

import android.os.SystemClock;

/**
 * Stand-in for the problem player SDK's double-click guard (not in the first commit, served by no registry): a
 * second click on the same view within half a second is a double click.
 */
public final class FastClickUtil {

    private static final long INTERVAL = 500;
    private static long sLastTime;
    private static int sLastId;

    private FastClickUtil() {
    }

    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == sLastId && now - sLastTime < INTERVAL;
        sLastTime = now;
        sLastId = viewId;
        return fast;
    }
}
