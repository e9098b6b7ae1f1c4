package com.nd.android.u.tast.lottery.util;

import android.content.Context;

/**
 * Screen sizes and dp conversion for the lottery screens.
 */
public final class DisplayUtil2 {

    private DisplayUtil2() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
