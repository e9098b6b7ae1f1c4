package com.nd.rtc.client.ui.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels of the context's display.
 */
public class DpPxUtils {

    public static int dp2Px(Context context, int dp) {
        return dp2Px(context, (float) dp);
    }

    public static int dp2Px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
