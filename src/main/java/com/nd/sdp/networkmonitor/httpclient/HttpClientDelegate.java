package com.nd.sdp.networkmonitor.httpclient;

import com.nd.sdp.networkmonitor.collect.NetworkRecord;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

/**
 * Fills a NetworkRecord from each part of an instrumented HttpClient call as it passes: the request (address, method,
 * start time), the answer (status, end time) or the error, and hands each part on unchanged.
 */
@SuppressWarnings("deprecation")
final class HttpClientDelegate {
    private HttpClientDelegate() {
    }

    static HttpHost _dispatch(HttpHost host, NetworkRecord record) {
        record.host = host == null ? null : host.toURI();
        return host;
    }

    static HttpUriRequest _dispatch(HttpUriRequest request, NetworkRecord record) {
        record.url = String.valueOf(request.getURI());
        record.method = request.getMethod();
        record.startTime = System.currentTimeMillis();
        return request;
    }

    static HttpRequest _dispatch(HttpRequest request, NetworkRecord record) {
        record.url = (record.host == null ? "" : record.host) + request.getRequestLine().getUri();
        record.method = request.getRequestLine().getMethod();
        record.startTime = System.currentTimeMillis();
        return request;
    }

    static HttpContext _dispatch(HttpContext context, NetworkRecord record) {
        return context;
    }

    static <T> ResponseHandler<? extends T> _dispatch(ResponseHandler<? extends T> handler, NetworkRecord record) {
        return ResponseHandlerImpl.wrap(handler, record);
    }

    static HttpResponse _dispatch(HttpResponse response, NetworkRecord record) {
        record.endTime = System.currentTimeMillis();
        record.statusCode = response == null || response.getStatusLine() == null ? 0 : response.getStatusLine().getStatusCode();
        return response;
    }

    /** The result of a call through a ResponseHandler, which has already recorded the answer. */
    static <T> T _dispatch(T result, NetworkRecord record) {
        return result;
    }

    static void _dispatch(IOException error, NetworkRecord record) {
        record.endTime = System.currentTimeMillis();
        record.error = error.toString();
    }
}
