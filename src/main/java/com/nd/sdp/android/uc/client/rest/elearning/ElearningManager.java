package com.nd.sdp.android.uc.client.rest.elearning;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.accountclient.UCManager;

import java.util.Map;

/**
 * The e-learning SDK's turn on the headers that every UcRestClient request gets last. The first commit gives the
 * e-learning SDK no header of its own; the sign-in stand-in names the signed-in user (0 for a guest) in X-User-Id, as
 * UcClient does, where the account's authorization would tell the server who asks.
 */
public class ElearningManager {
    public static void onRebuildHeaders(NetworkRequest request, Map<String, String> headers) {
        headers.put("X-User-Id", String.valueOf(UCManager.getInstance().getCurrentUserId()));
    }
}
