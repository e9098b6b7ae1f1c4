/*
 * Shows a toast, long or short, from either a text string or a string resource id. Each variant
 * silently does nothing when the context is null.
 */
package com.nd.sdp.im.assignment.ui.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static void display(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        // The application context is passed to Toast rather than the given context itself.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void displayLong(Context context, String text) {
        display(context, text, Toast.LENGTH_LONG);
    }

    public static void displayShort(Context context, String text) {
        display(context, text, Toast.LENGTH_SHORT);
    }

    private static void display(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), resId, duration).show();
    }

    public static void displayLong(Context context, int resId) {
        display(context, resId, Toast.LENGTH_LONG);
    }

    public static void displayShort(Context context, int resId) {
        display(context, resId, Toast.LENGTH_SHORT);
    }
}
