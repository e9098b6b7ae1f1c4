package com.nd.im.friend.ui.util;

import android.content.Context;
import android.widget.Toast;

/** Tells the user a message (a string resource) in a short toast. */
public enum RemindUtils {
    instance;

    public void showMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
