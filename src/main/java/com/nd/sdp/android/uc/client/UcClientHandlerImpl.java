package com.nd.sdp.android.uc.client;

import android.util.Log;

import com.nd.sdp.android.uc.client.rest.UcRestClient;
import com.nd.smartcan.core.restful.ResourceException;

import retrofit.client.Request;
import retrofit.client.Response;

/**
 * The default handler: it logs a failed request and hands the plain client's answer on as it came.
 */
public class UcClientHandlerImpl implements UcClientHandler {
    private static final String TAG = "UcClient";

    @Override
    public void handleResourceException(UcRestClient client, Request request, ResourceException e) {
        Log.w(TAG, request.getMethod() + " " + request.getUrl() + " failed: " + e.getStatus().getCode(), e);
    }

    @Override
    public Response checkResponse(UcRestClient client, Response response, Request request) {
        return response;
    }
}
