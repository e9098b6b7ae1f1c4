// Stand-in for the maker's IM common library (com.nd.android.sdp.im.common.lib), which the first commit lacks: the
// screen-size helper that the netdisk screens call.
package com.nd.android.sdp.im.common.lib;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
