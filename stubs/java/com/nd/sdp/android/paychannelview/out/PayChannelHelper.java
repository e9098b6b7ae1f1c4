// Stand-in for the maker's pay-channel view SDK (com.nd.sdp.android.paychannelview), which no registry serves.
package com.nd.sdp.android.paychannelview.out;

import android.content.Context;

public final class PayChannelHelper {

    private PayChannelHelper() {
    }

    /** style: the selector's look; this stand-in has one. */
    public static PayChannelSelector createSelector(Context context, int style) {
        return new PayChannelSelector(context);
    }
}
