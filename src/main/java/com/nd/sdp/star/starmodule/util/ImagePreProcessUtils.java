package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Asks the image server for a picture of the size that is shown: a "size" query parameter is added to a web url.
 */
public final class ImagePreProcessUtils {

    private ImagePreProcessUtils() {
    }

    public static String preProcessingImageUrl(String url, int size) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || size <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "size=" + size;
    }

    /** The width of the screen in pixels. */
    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
