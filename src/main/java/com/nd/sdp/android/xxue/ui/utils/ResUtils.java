package com.nd.sdp.android.xxue.ui.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 资源工具
 */
public final class ResUtils {
    private ResUtils() {
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
