// Stand-in for the maker's commons device helper (com.nd.hy.android.commons.util.device.ResourceUtils): converts dp
// to pixels on the device's screen.
package com.nd.hy.android.commons.util.device;

import android.content.Context;

public class ResourceUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
