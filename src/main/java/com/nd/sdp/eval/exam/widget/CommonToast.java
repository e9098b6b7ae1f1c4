package com.nd.sdp.eval.exam.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The exam pages' toast.
 */
public final class CommonToast {

    private CommonToast() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
