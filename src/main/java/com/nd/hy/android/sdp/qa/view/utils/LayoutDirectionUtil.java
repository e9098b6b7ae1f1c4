package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Right-to-left layouts (Arabic, Hebrew): whether the page is laid out from the right, and text that follows
 * the direction of its own first strong character.
 */
public final class LayoutDirectionUtil {

    private LayoutDirectionUtil() {
    }

    public static boolean isLayoutDirectionRtl(Context context) {
        return context != null
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setTextDirection(TextView textView) {
        if (textView != null) {
            textView.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        }
    }
}
