package com.nd.brametra.common.sdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts of the common SDK's pages. A custom view, when one is set, is shown in place of the text view.
 */
public class CloudToast {

    private static View sView;

    public static void setView(View view) {
        sView = view;
    }

    public static void showShort(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        if (sView != null) {
            toast.setView(sView);
        }
        toast.show();
    }

    public static void showShort(Context context, int resId) {
        if (context == null) {
            return;
        }
        showShort(context, context.getString(resId));
    }
}
