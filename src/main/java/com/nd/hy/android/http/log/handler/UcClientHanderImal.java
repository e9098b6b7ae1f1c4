package com.nd.hy.android.http.log.handler;

import android.net.Uri;

import com.nd.hy.android.http.log.SmartClient;
import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * A request of the old UC carries its accessToken in the address; every other one is a new request, which gets the
 * signed-in user's MAC authorization and, for a write without a body, an empty JSON body.
 */
public class UcClientHanderImal implements UcClientHandler {

    private static final String AUTHORIZATION = "Authorization";

    @Override
    public boolean isNewRequest(Request request) {
        return !request.getUrl().contains("accessToken");
    }

    @Override
    public Request putEmptyBodyIfNecessary(Request request) {
        String method = request.getMethod();
        if (request.getBody() != null || !("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method))) {
            return request;
        }
        return new Request(method, request.getUrl(), request.getHeaders(),
                new TypedByteArray("application/json; charset=UTF-8", new byte[0]));
    }

    @Override
    public Request convertToMafRequest(Request request) {
        List<Header> headers = new ArrayList<>();
        for (Header header : request.getHeaders()) {
            if (AUTHORIZATION.equalsIgnoreCase(header.getName())) {
                return request;
            }
            headers.add(header);
        }
        Uri uri = Uri.parse(request.getUrl());
        String requestUri = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        try {
            JSONObject mac = new JSONObject(SecurityDelegate.getInstance()
                    .calculateMACContent(request.getMethod(), uri.getHost(), requestUri, false));
            if (!mac.has("access_token")) {
                return request;
            }
            headers.add(new Header(AUTHORIZATION, String.format("MAC id=\"%s\",nonce=\"%s\",mac=\"%s\"",
                    mac.getString("access_token"), mac.getString("nonce"), mac.getString("mac"))));
        } catch (JSONException e) {
            return request;
        }
        return new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
    }

    @Override
    public Response checkResponse(SmartClient client, Response response, Request request) {
        return response;
    }

    @Override
    public Response checkAPSNETResponse(SmartClient client, Response response, Request request) {
        return response;
    }
}
