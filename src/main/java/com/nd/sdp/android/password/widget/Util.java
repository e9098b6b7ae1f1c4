package com.nd.sdp.android.password.widget;

import android.content.Context;

/**
 * 尺寸换算
 */
final class Util {

    private Util() {
    }

    static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
