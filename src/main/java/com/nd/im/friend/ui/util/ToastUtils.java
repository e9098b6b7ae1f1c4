package com.nd.im.friend.ui.util;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast with a text or a string resource. */
public class ToastUtils {
    protected ToastUtils() {
    }

    public static void display(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void display(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
