/*
 * Wraps a ResponseHandler so each response is first passed to HttpClientDelegate._dispatch with
 * the call's NetworkRecord and then handed to the wrapped handler, whose result is returned
 * unchanged.
 */
package com.nd.sdp.networkmonitor.httpclient;

import com.nd.sdp.networkmonitor.collect.NetworkRecord;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

public final class ResponseHandlerImpl<T> implements ResponseHandler<T> {
    private final ResponseHandler<T> impl;
    private final NetworkRecord transferData;

    /**
     * Private, so wrap is the only way to build one.
     */
    private ResponseHandlerImpl(ResponseHandler<T> impl, NetworkRecord transferData) {
        this.impl = impl;
        this.transferData = transferData;
    }

    @Override
    public T handleResponse(HttpResponse httpResponse) throws ClientProtocolException, IOException {
        // Dispatch comes first so the record sees the response before the wrapped handler reads
        // it.
        HttpClientDelegate._dispatch(httpResponse, transferData);
        return impl.handleResponse(httpResponse);
    }

    public static <T> ResponseHandler<? extends T> wrap(ResponseHandler<? extends T> impl, NetworkRecord tempData) {
        // The cast lets a wildcard handler be stored as ResponseHandler<T>; since the handler only
        // returns values, each result is still a T.
        return new ResponseHandlerImpl<>((ResponseHandler<T>) impl, tempData);
    }
}
