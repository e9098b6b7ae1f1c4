/*
 * Debounces clicks app-wide through one static timestamp: a call within 600 ms of the last
 * accepted call returns true and leaves the timestamp unchanged.
 */
package com.nd.ele.android.note.util;

/**
 * 快速点击工具类
 */
public class FastClickUtils {
    private final static int FAST_CLICK_TIME = 600;

    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 <= timeD && timeD < FAST_CLICK_TIME) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }
}
