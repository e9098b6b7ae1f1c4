package com.nd.hy.ele.channel.util;

/** Tells a second tap that follows the last one too closely, so that it opens no second page. */
public class FastClickUtils {
    private static final long FAST_CLICK_GAP = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_GAP;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }
}
