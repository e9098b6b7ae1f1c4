// Stand-in for the IM transport SDK (com.nd.sdp.im.imcore): a listener of the transport that the IM core SDK implements.
package com.nd.sdp.im.imcore.callback;

public interface OnLoginStatusChangedListener {
    void onForceOffline();

    void onLoginSuccess(long uid, long serverTime);
}
