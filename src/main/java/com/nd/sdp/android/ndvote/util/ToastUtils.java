package com.nd.sdp.android.ndvote.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the vote pages' short messages.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
