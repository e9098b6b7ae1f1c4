package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenUtil {
    private final Context context;

    public ScreenUtil(Context context) {
        this.context = context;
    }

    public int dip2px(float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
