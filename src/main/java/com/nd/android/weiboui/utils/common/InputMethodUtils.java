package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard of the screens' text fields.
 */
public class InputMethodUtils {

    public static void hideSoftInput(Context context, View view) {
        if (view != null) {
            collapseSoftInputMethod(context, view.getWindowToken());
        }
    }

    public static void collapseSoftInputMethod(Context context, IBinder windowToken) {
        InputMethodManager manager = manager(context);
        if (manager != null && windowToken != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void showSoftInputMethod(Context context, View view) {
        InputMethodManager manager = manager(context);
        if (manager != null && view != null) {
            view.requestFocus();
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager manager(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
