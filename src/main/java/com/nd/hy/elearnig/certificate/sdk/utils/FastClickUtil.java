/*
 * Flags a click under 500 ms after the last accepted click as fast; only accepted clicks update
 * the shared time.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

public class FastClickUtil {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        if (0 < delta && delta < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
