package com.nd.hy.elearnig.certificate.sdk.utils;

public class FastClickUtils {
    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Any call with timeD below 600 ms returns true without updating the time, including
        // negative timeD after a clock change.
        if (0 < time && timeD < 600) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }


}
