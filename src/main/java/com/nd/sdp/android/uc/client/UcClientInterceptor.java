package com.nd.sdp.android.uc.client;

import com.nd.android.smartcan.network.NetworkRequest;

import java.util.Map;

/**
 * A component's own hook on the headers that a UcRestClient adds last (Accept and the DNS switch): it may change or
 * drop them. The base leaves them as they are; a component's hook calls it first, then changes them.
 */
public class UcClientInterceptor {
    public void onRebuildHeaders(NetworkRequest request, Map<String, String> headers) {
    }
}
