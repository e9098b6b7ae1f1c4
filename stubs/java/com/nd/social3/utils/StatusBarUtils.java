// Stand-in for the maker's social utilities (com.nd.social3.utils), which no registry serves: the status bar's
// height, from the system's dimension.
package com.nd.social3.utils;

import android.content.Context;

public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
