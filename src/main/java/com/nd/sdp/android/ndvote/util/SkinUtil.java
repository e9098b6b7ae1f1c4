package com.nd.sdp.android.ndvote.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The colours of the vote pages' skin: the app's own.
 */
public final class SkinUtil {
    private SkinUtil() {
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
