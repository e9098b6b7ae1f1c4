package com.nd.sdp.android.uc.client.rest;

import com.nd.sdp.android.uc.client.UcClientInterceptor;
import com.nd.smartcan.core.restful.ResourceException;

import retrofit.client.Request;
import retrofit.client.Response;

/**
 * Sends one Retrofit request through the ClientResource stack (ClientResourceAdapter) as the named component.
 */
public class SimpleRestDao {
    private final String mName;
    private final String mUrl;

    public SimpleRestDao(String name, String url) {
        mName = name;
        mUrl = url;
    }

    public Response request(Request request, String componentName, UcClientInterceptor clientInterceptor)
            throws ResourceException, UnSupportException {
        return new ClientResourceAdapter(request, componentName, clientInterceptor).request();
    }
}
