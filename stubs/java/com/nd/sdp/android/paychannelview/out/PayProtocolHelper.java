// Stand-in for the maker's pay-channel view SDK (com.nd.sdp.android.paychannelview), which no registry serves.
package com.nd.sdp.android.paychannelview.out;

import android.content.Context;

public final class PayProtocolHelper {

    private PayProtocolHelper() {
    }

    public static PayProtocolSelector createSelector(Context context, String protocolName) {
        return new PayProtocolSelector(context, protocolName);
    }
}
