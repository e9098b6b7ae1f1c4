package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Each call shows a new toast, and a null context does nothing.
     */
    public static void toast(Context context, String toastString) {
        if (context != null) {
            Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
        }
    }

    public static Toast mToast;

    /**
     * Reuses one static Toast, so rapid calls replace its text instead of queueing. The Toast is
     * created with the application context of the first caller.
     */
    public static void showShortToast(Context context, String toastString) {
        if (context != null) {
            if (mToast == null) {
                mToast = Toast.makeText(context.getApplicationContext(), toastString, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(toastString);
            }
            mToast.show();
        }
    }
}
