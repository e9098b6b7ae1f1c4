package com.nd.cloud.base.http;

/**
 * The answer of an asynchronous request of {@link CloudHttpClient}.
 */
public interface OnCallResult {

    void onResponse(ResponseWrapper response);

    void onError(RequestWrapper request, HttpException e);
}
