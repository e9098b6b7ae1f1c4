package com.nd.hy.elearnig.certificate.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for sizing the certificate type grid.
 */
public class MixedUtils {

    /** The screen's width and height in pixels. */
    public static int[] getScreenDimention(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
