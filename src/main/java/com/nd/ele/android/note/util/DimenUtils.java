package com.nd.ele.android.note.util;

import android.content.Context;

/**
 * Window sizes in pixels.
 */
public class DimenUtils {
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
