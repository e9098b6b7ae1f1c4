package com.nd.android.weiboui.widget.cropimg;

import android.content.Context;

/**
 * Sizes of the picture editing views.
 */
public class Utils {

    /** Density-independent pixels in pixels of the screen. */
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
