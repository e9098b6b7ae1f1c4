// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res), which no registry serves:
// the status bar helper that the pages call.
package com.nd.sdp.android.common.res.utils;

import android.app.Activity;
import android.util.TypedValue;

/**
 * The status bar of a page: the colour of the page's theme (its colorPrimaryDark).
 */
public final class CommonStatusBarUtils {

    private CommonStatusBarUtils() {
    }

    public static void setDefaultWindowStatusBarColor(Activity activity) {
        if (activity == null) {
            return;
        }
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true)) {
            activity.getWindow().setStatusBarColor(value.data);
        }
    }
}
