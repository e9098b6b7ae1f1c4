// Stand-in for the maker's IM transmit SDK (com.nd.sdp.im.transmit): what happens after the check before a transfer.
package com.nd.sdp.im.transmit.interceptor;

public interface IInterceptorCallback {
    void onContinue();

    void onCancel();
}
