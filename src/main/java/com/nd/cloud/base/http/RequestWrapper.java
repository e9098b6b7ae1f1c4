/*
 * Read-only view of an OkHttp request giving its headers, url text and method; instances are
 * created only through the package-private wrap.
 */
package com.nd.cloud.base.http;

import java.util.List;

import okhttp3.Request;

/**
 * 包裹 OkHttp Request
 */
public class RequestWrapper {
    private Request request;

    static RequestWrapper wrap(Request request) {
        return new RequestWrapper(request);
    }
    private RequestWrapper(Request request) {
        this.request = request;
    }
    public List<String> headers(String name) {
        return request.headers(name);
    }
    public String header(String name) {
        return request.header(name);
    }
    public String url() {
        return request.url().toString();
    }

    public String method() {
        return request.method();
    }
}
