package com.nd.sdp.android.uc.client;

import com.nd.smartcan.accountclient.UCManager;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

/**
 * The Retrofit client of the e-learning services: it sends each request as the signed-in user.
 */
public class UcClient extends UrlConnectionClient {
    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        connection.setRequestProperty("X-User-Id", String.valueOf(UCManager.getInstance().getCurrentUserId()));
        return connection;
    }
}
