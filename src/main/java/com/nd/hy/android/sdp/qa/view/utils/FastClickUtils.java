/*
 * Rejects clicks within 600 ms of the last accepted one, using one static timestamp shared by all
 * callers.
 */
package com.nd.hy.android.sdp.qa.view.utils;

public class FastClickUtils {

    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 <= timeD && timeD < 600) {
            return true;
        } else {
            // Only accepted clicks move the timestamp; a negative gap, from a clock set back,
            // counts as accepted.
            mLastClickTime = System.currentTimeMillis();
            return false;
        }
    }
}
