// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res): its unit conversion.
package com.nd.sdp.android.common.res.utils;

import android.content.Context;

public final class CommonResUtils {
    private CommonResUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
