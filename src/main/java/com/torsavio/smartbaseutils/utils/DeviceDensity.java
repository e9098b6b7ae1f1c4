package com.torsavio.smartbaseutils.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public final class DeviceDensity {
    private DeviceDensity() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
