/*
 * Converts between pixels and dp using display density, and between pixels and sp using scaled
 * density. Each result adds 0.5 before truncating to int, so positive values round half up.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.content.Context;

public class DisplayUtil {
    public static int px2dip(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: density 2.0 and px 45 give 22.5 + 0.5 = 23.0, so 23.
        return (int) ((double) px / scale + 0.5);
    }

    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((double) dip * scale + 0.5);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((double) pxValue / fontScale + 0.5);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((double) spValue * fontScale + 0.5);
    }
}
