package com.nd.sdp.uc.agreement.utlis;

import android.os.SystemClock;

/**
 * Drops taps that follow an allowed one too closely, so that a double tap does not start a job
 * twice.
 */
public class NdUcClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    private static long sLastAllowed = -MIN_INTERVAL_MS;

    protected NdUcClickUtils() {
    }

    /**
     * @return true when at least half a second has passed since the last allowed tap
     */
    public static synchronized boolean isAllowClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastAllowed < MIN_INTERVAL_MS) {
            return false;
        }
        sLastAllowed = now;
        return true;
    }

    /** Lets the next tap through at once. */
    public static synchronized void reset() {
        sLastAllowed = -MIN_INTERVAL_MS;
    }
}
