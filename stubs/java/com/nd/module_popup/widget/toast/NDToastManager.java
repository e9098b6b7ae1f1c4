// Stand-in for the maker's pop-up library (com.nd.module_popup), which no registry serves: its toasts are the
// platform's toasts.
package com.nd.module_popup.widget.toast;

import android.content.Context;
import android.widget.Toast;

public final class NDToastManager {
    private NDToastManager() {
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            Toast.makeText(context, resId, duration).show();
        }
    }
}
