/*
 * Static helpers that check for an available network, unwrap a Context to its Activity, read the
 * display size, and turn that size into a "height x width" screen string.
 */
package com.nd.pbl.startup.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class CommonUtil {
    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * whether the active network is available.
     */
    public static boolean judgeNetWorkStatus(Context context) {
        if (context == null) {
            return false;
        }
        boolean result = false;
        ConnectivityManager connectivity = ((ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                result = info.isAvailable();
            }
        }
        return result;
    }

    /**
     * Given either a Context or a Activity, find
     * the activity if it exists; returns null otherwise.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity)context;
        } else if (context instanceof ContextWrapper) {
            // Walks down wrapper layers recursively until an Activity is found; a context that is
            // neither kind ends the search with null.
            return getActivity(((ContextWrapper)context).getBaseContext());
        }

        return null;
    }

    public static DisplayMetrics getCurrentDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // From API 17 the real metrics include the area taken by system bars; older versions fall
        // back to metrics that exclude it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    public static String getCurrentScreenInfo(Context context) {
        DisplayMetrics metrics = getCurrentDisplayMetrics(context);
        return getCurrentScreenInfo(metrics);
    }

    public static String getCurrentScreenInfo(DisplayMetrics metrics) {
        // Height comes first, so a portrait 1080-wide, 1920-tall screen gives "1920x1080" and the
        // same screen in landscape gives "1080x1920".
        return metrics.heightPixels + "x" + metrics.widthPixels;
    }
}
