package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Short toasts in the application's context.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String msg) {
        Context context = AppFactory.instance().getApplicationContext();
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        Context context = AppFactory.instance().getApplicationContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    /** Shows the exception's message, or the given text when it has none. */
    public static void show(Exception e, int defaultResId) {
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            show(e.getMessage());
        } else {
            show(defaultResId);
        }
    }
}
