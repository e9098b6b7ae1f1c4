package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.util.TypedValue;

/**
 * The status bar of the app's pages.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** Gives the page's status bar the theme's dark primary colour. */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true)) {
            activity.getWindow().setStatusBarColor(value.data);
        }
    }
}
