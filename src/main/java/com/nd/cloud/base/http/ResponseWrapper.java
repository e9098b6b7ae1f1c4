/*
 * Read-only view of an OkHttp response and its body, created through the package-private wrap.
 * Status, headers, url and method come straight from the response and its request. The body can be
 * consumed once, through string() or rawBody(), while body() reads a peeked copy. close() releases
 * the response, and JsonHttpClient calls it after reading the string.
 */
package com.nd.cloud.base.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;

/**
 * 包裹 OkHttp Response
 */
public class ResponseWrapper {
    private Response response;

    static ResponseWrapper wrap(Response response) {
        return new ResponseWrapper(response);
    }
    private ResponseWrapper(Response response) {
        this.response = response;
    }

    public List<String> headers(String name) {
        return response.headers(name);
    }

    public String header(String name) {
        return response.header(name);
    }

    public String header(String name, String defaultValue) {
        return response.header(name, defaultValue);
    }


    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public String url() {
        return response.request().url().toString();
    }
    public String method() {
        return response.request().method();
    }

    public String contentType() {
        // Returns null when the body declares no content type.
        return response.body().contentType() == null ? null : response.body().contentType().toString();
    }

    public InputStream body() throws IOException{
        // Peeks at up to contentLength bytes (the whole body when the length is unknown) without
        // consuming the body, so string() or rawBody() can still read it.
        return response.peekBody(response.body().contentLength() < 0 ? Long.MAX_VALUE : response.body().contentLength()).byteStream();
    }
    /**
     * Reading this stream consumes the body, so string() cannot read it afterwards.
     */
    public InputStream rawBody(){
        return response.body().byteStream();
    }

    /**
     * Loads the whole body into memory and consumes it, so it can be called only once per
     * response.
     */
    public String string() throws IOException {
        return response.body().string();
    }
    public void close(){
        // Must be called even after string(), as JsonHttpClient does in its finally blocks, to
        // release the response.
        response.close();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
