package com.nd.hy.ele.common.widget.util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Whether the app's language is written right to left.
 */
public final class RtlUtil {

    private RtlUtil() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
