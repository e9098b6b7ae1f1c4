/*
 * Converts between dp or sp and pixels using the system Resources display metrics, not an app
 * context. Non-positive input skips the conversion and is returned cast to int, so -2.7f gives -2
 * and 0 gives 0.
 */
package com.nd.sdp.spanner.core.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimenUtils {

    /**
     * The pixel count is value times density, rounded. At density 2.75, dp(10) gives round(27.5) =
     * 28.
     */
    public static int dp(float v) {
        if (v > 0f) {
            Resources resource = Resources.getSystem();
            if (resource != null) {
                DisplayMetrics metrics = resource.getDisplayMetrics();
                return Math.round(v * metrics.density);
            }
        }
        return (int) v;
    }

    /**
     * scaledDensity includes the user's font scale. With density 2 and font scale 1.15 it is 2.3,
     * so sp(14) gives round(32.2) = 32.
     */
    public static int sp(float v) {
        if (v > 0f) {
            Resources resource = Resources.getSystem();
            if (resource != null) {
                DisplayMetrics metrics = resource.getDisplayMetrics();
                return Math.round(v * metrics.scaledDensity);
            }
        }
        return (int) v;
    }

    /**
     * TypedValue.applyDimension with COMPLEX_UNIT_DIP multiplies by density, so this gives the
     * same result as dp.
     */
    public static int dp2px(float dp) {
        if (dp > 0f) {
            Resources resource = Resources.getSystem();
            if (resource != null) {
                DisplayMetrics metrics = resource.getDisplayMetrics();
                return Math.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
            }
        }
        return (int) dp;
    }

    /**
     * COMPLEX_UNIT_SP multiplies by scaledDensity, matching sp.
     */
    public static int sp2px(float sp) {
        if (sp > 0f) {
            Resources resource = Resources.getSystem();
            if (resource != null) {
                DisplayMetrics metrics = resource.getDisplayMetrics();
                return Math.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, sp, metrics));
            }
        }
        return (int) sp;
    }

    /**
     * The inverse of dp, with rounding. At density 3, px2dp(100) gives round(33.33) = 33, so
     * converting back gives 99, not 100.
     */
    public static int px2dp(float px) {
        if (px > 0f) {
            Resources resource = Resources.getSystem();
            if (resource != null) {
                DisplayMetrics metrics = resource.getDisplayMetrics();
                return Math.round(px / metrics.density);
            }
        }
        return (int) px;
    }

    /**
     * Divides by scaledDensity, so the result changes with the user's font scale as well as with
     * screen density.
     */
    public static int px2sp(float px) {
        if (px > 0f) {
            Resources resource = Resources.getSystem();
            if (resource != null) {
                DisplayMetrics metrics = resource.getDisplayMetrics();
                return Math.round(px / metrics.scaledDensity);
            }
        }
        return (int) px;
    }
}
