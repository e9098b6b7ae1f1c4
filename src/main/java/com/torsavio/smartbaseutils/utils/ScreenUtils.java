package com.torsavio.smartbaseutils.utils;

import android.content.Context;

/**
 * Screen sizes: density-independent pixels to pixels.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
