/*
 * Shows short toasts from a string resource or from text. Empty text is skipped, and the overload
 * without a context uses the application context from AppFactory.
 */
package com.nd.social3.clockin.helper;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * @Bref Toast工具类
 */
public class ToastUtil {

    public static void show(Context context, @StringRes int string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String string) {
        // Null or empty text shows nothing instead of an empty toast.
        if (StringUtil.isEmpty(string)) {
            return;
        }

        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    public static void show(@StringRes int string) {
        // Uses the application context, so callers without an Activity or Context can still show a
        // toast.
        Toast.makeText(AppFactory.instance().getIApfApplication().getApplicationContext(), string, Toast.LENGTH_SHORT).show();
    }
}
