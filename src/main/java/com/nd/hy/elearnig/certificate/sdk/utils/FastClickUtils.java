package com.nd.hy.elearnig.certificate.sdk.utils;

public class FastClickUtils {
    private static long mLastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Any call with timeD from 0 to below 600 ms returns true without updating the time;
        // a negative timeD after a clock change stores the new time instead.
        if (0 <= timeD && timeD < 600) {
            return true;
        }
        mLastClickTime = System.currentTimeMillis();
        return false;
    }


}
