// Stand-in for the maker's e-learning indicator library (com.nd.sdp.android.ele.indicator.utils.DensityUtils).
package com.nd.sdp.android.ele.indicator.utils;

import android.content.res.Resources;

public class DensityUtils {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
