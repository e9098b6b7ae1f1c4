package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The height of the navigation bar where it takes room from the window (0 where there is none).
 */
public class NavigationBarHelper {
    public static int getNavigationBarHeightIfRoom(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
