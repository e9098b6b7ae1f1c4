package com.nd.sdp.android.uc.client.rest.elearning;

import com.nd.android.smartcan.network.NetworkRequest;

import java.util.Map;

/**
 * The e-learning SDK's turn on the headers that every UcRestClient request gets last. The first commit gives the
 * e-learning SDK no header of its own, so the headers stay as the client built them.
 */
public class ElearningManager {
    public static void onRebuildHeaders(NetworkRequest request, Map<String, String> headers) {
    }
}
