// Plain stand-in for the maker's IM transmit SDK (com.nd.sdp.im.transmit), which no registry serves: the check before
// a large transfer (a video over a metered network). The device stand-in has no metered network, so the transfer
// goes on.
package com.nd.sdp.im.transmit.interceptor;

import android.content.Context;

public final class TransmitInterceptManager {
    private static final TransmitInterceptManager INSTANCE = new TransmitInterceptManager();

    private TransmitInterceptManager() {
    }

    public static TransmitInterceptManager getInstance() {
        return INSTANCE;
    }

    public void intercept(Context context, InterceptOptionsBuilder options) {
        options.getCallback().onContinue();
    }
}
