/*
 * Converts between dp, sp and pixels using the display density, read either from a given Resources
 * or from a Context.
 */
package com.brametra.smarttablayout.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class Utils {
    /**
     * Cached density, where 0 means not yet read. Once it is set, getDensity returns it for every
     * later context.
     */
    public static float sDensity;

    private Utils() {

    }

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The 0.5 is added but not truncated, so 10 dp at density 1.5 returns 15.5.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static float getDensity(Context context) {
        if (sDensity == 0.0f) {
            sDensity = getDisplayMetrics(context).density;
        }
        return sDensity;
    }

    /**
     * Get DisplayMetrics
     *
     * @param context context
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics(final Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static float getFontDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int dp2px(Context context, int dpValue) {
        // Rounds by adding 0.5 before truncating: 3 dp at density 2.75 is 8.25 + 0.5, giving 8.
        return (int) (dpValue * getDensity(context) + 0.5);
    }

    public static int px2dp(Context context, int pxValue) {
        // 100 px at density 3 is 33.33 + 0.5, giving 33.
        return (int) (pxValue / getDensity(context) + 0.5);
    }

    public static int sp2px(Context context, int spValues) {
        return (int) (spValues * getFontDensity(context) + 0.5);
    }
}
