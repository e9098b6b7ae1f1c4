/*
 * Lets code outside the builder's creator change the headers of an OkHttp request builder without
 * holding the builder itself; each method edits the wrapped builder and returns this wrapper so
 * calls can be chained.
 */
package com.nd.cloud.base.http;

import okhttp3.Request;

/**
 * 包裹 OkHttp Request.Builder
 */
public class RequestBuilderWrapper {

    private Request.Builder builder;

    static RequestBuilderWrapper wrap(Request.Builder builder) {
        return new RequestBuilderWrapper(builder);
    }

    private RequestBuilderWrapper( Request.Builder builder) {
        this.builder = builder;
    }

    public RequestBuilderWrapper addHeader(String key, String value){
        builder.addHeader(key,value);
        return this;
    }
    /**
     * Unlike addHeader, which keeps earlier values of the same name, header replaces them all with
     * this one value.
     */
    public RequestBuilderWrapper header(String key, String value){
        builder.header(key,value);
        return this;
    }
    public RequestBuilderWrapper removeHeader(String key) {
        builder.removeHeader(key);
        return this;
    }
}
