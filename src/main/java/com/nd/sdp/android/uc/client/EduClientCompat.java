package com.nd.sdp.android.uc.client;

import com.nd.sdp.android.uc.client.rest.ClientResourceAdapter;
import com.nd.sdp.android.uc.client.rest.UcRestClient;

import java.io.IOException;

import retrofit.client.Request;
import retrofit.client.Response;

/**
 * The e-learning client: it carries a Retrofit request through the app's network stack (ClientResource, with its
 * authorization and interceptors) as the e-learning framework's component.
 */
public class EduClientCompat {
    private static final UcRestClient sClient = new UcRestClient(ClientResourceAdapter.BASE_COMPONENT_NAME) {
    };

    public static Response execute(Request request) throws IOException {
        return sClient.execute(request);
    }
}
