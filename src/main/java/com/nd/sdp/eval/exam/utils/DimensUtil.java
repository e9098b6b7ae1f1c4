package com.nd.sdp.eval.exam.utils;

import android.content.Context;

/**
 * Converts sizes for the pages.
 */
public final class DimensUtil {

    private DimensUtil() {
    }

    /** Density-independent pixels in the screen's pixels, rounded. */
    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
