package com.nd.android.sdp.netdisk.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.sdp.netdisk.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The netdisk screens' short messages.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void display(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void display(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A message with an icon (the app's context shows it). */
    public static void displayIconToast(int resId, int iconResId) {
        Context context = AppFactory.instance().getApplicationContext();
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** The server's message of a failed request, else the generic one. */
    public static void toastException(Context context, Throwable e) {
        String message = null;
        if (e instanceof ResourceException && ((ResourceException) e).getExtraErrorInfo() != null) {
            message = ((ResourceException) e).getExtraErrorInfo().getMessage();
        }
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.netdisk_error_data_get);
        }
        display(context, message);
    }
}
