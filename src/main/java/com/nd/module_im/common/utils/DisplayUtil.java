package com.nd.module_im.common.utils;

import android.content.Context;

/**
 * Sizes of the device's screen.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
