package com.velsavan.android.monet.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resources of a context.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context == null || resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }
}
