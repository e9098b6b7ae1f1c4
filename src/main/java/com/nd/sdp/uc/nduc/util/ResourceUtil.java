package com.nd.sdp.uc.nduc.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Reads the component's resources through the application context.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return AppContextUtils.getContext().getString(resId);
    }

    public static String getFormatString(int resId, Object... args) {
        return AppContextUtils.getContext().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContextUtils.getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppContextUtils.getContext(), resId);
    }
}
