package com.torsavio.smartbaseutils.utils;

import android.content.Context;

/**
 * Screen sizes: density-independent pixels to pixels.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The width of the activity's display, in pixels. */
    public static int getScreenWidth(android.app.Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height of the activity's display, in pixels. */
    public static int getScreenHeight(android.app.Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
