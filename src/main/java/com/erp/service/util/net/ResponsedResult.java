package com.erp.service.util.net;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;

/**
 * A response of {@link NDHttpRequest} and the request it answers; its text is the body.
 */
public class ResponsedResult {

    private final HttpResponse httpResponse;
    private final HttpUriRequest httpUriRequest;

    public ResponsedResult(HttpResponse response, HttpUriRequest request) {
        this.httpResponse = response;
        this.httpUriRequest = request;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    public HttpUriRequest getHttpUriRequest() {
        return httpUriRequest;
    }

    @Override
    public String toString() {
        return toString("UTF-8");
    }

    public String toString(String encoding) {
        try {
            return httpResponse.getEntity() == null ? "" : EntityUtils.toString(httpResponse.getEntity(), encoding);
        } catch (Exception e) {
            return "";
        }
    }
}
