package com.nd.hy.ele.common.widget.util;

import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Short toasts in the application's context.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void showShort(CharSequence text) {
        Toast.makeText(AppContextUtils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(AppContextUtils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
