package com.nd.sdp.social3.activitypro.view.progressbar;

import android.content.Context;

/**
 * Density-independent pixels to pixels.
 */
public class DpOrPxUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
