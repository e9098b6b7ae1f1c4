package com.nd.hy.android.share.util;

import android.content.Context;

/**
 * Sizes of the screen in pixels.
 */
public class DimensUtils {
    private DimensUtils() {
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
