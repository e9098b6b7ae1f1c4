package com.nd.sdp.android.uc.client;

import com.nd.android.smartcan.network.NetworkRequest;

import java.util.Map;

/**
 * A component's own hook on the headers that a UcRestClient adds last (Accept and the DNS switch): it may change or
 * drop them.
 */
public interface UcClientInterceptor {
    void onRebuildHeaders(NetworkRequest request, Map<String, String> headers);
}
