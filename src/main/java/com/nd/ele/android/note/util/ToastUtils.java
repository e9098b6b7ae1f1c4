/*
 * Shows short or long toasts built from the application context and does nothing when the context
 * is null.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void display(Context context, String msg) {
        if (context != null)
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * res is a string resource id.
     */
    public static void display(Context context, int res) {
        if (context != null)
            Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_SHORT).show();
    }

    public static void displayLong(Context context, String msg) {
        if (context != null)
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();

    }
}
