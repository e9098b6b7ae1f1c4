package com.nd.sdp.android.uc.client;

import com.nd.smartcan.accountclient.UCManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

/**
 * The Retrofit client of the e-learning services: it sends each request as the signed-in user, with
 * the headers that a component's interceptor adds.
 */
public class UcClient extends UrlConnectionClient {
    private final UcClientInterceptor mClientInterceptor;

    public UcClient() {
        this(null, null);
    }

    public UcClient(String componentName) {
        this(componentName, null);
    }

    public UcClient(String componentName, UcClientInterceptor clientInterceptor) {
        mClientInterceptor = clientInterceptor;
    }

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        connection.setRequestProperty("X-User-Id", String.valueOf(UCManager.getInstance().getCurrentUserId()));
        if (mClientInterceptor != null) {
            Map<String, String> headers = new HashMap<>();
            mClientInterceptor.onRebuildHeaders(null, headers);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }
}
