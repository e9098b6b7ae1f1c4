package com.nd.sdp.star.starmodule.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
