package com.nd.hy.ele.channel.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Sizes of the channel pages in pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The width of the screen that the context shows on. */
    public static int getWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The width of the page: the screen's, or on a pad the part that the page takes (XPadAdaptHelper). */
    public static int getPageWidth(Context context) {
        return context instanceof android.app.Activity ? XPadAdaptHelper.getPageWidth((android.app.Activity) context) : getWith(context);
    }

    /** The screen's orientation (Configuration.ORIENTATION_LANDSCAPE or ORIENTATION_PORTRAIT). */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }
}
