/*
 * Holds one HTTP response's status code, success flag, raw body text, headers, content length,
 * body stream and an extra message in final fields. Instances come only from Builder.build() or
 * from code in the same package, since the constructor is package-private. newBuilder() copies
 * every field into a fresh Builder, so a modified response can be built from an existing one.
 */
package com.nd.smartcan.network.base.http;

import java.io.InputStream;
import java.util.Map;

public class ClientResponse {
    private final String source;//原始值
    private final int code;
    //是否成功
    private final boolean isSuccess;
    //其他
    private final String otherMessage;
    //http头部
    private final Map<String, String> headers;

    private final long contentLength;

    private final InputStream inputStream;

    /**
     * Fields are assigned by reference, so the headers map and the input stream are the same
     * objects the builder held.
     */
    ClientResponse(Builder builder) {
        this.source = builder.source;
        this.code = builder.code;
        this.isSuccess = builder.isSuccess;
        this.otherMessage = builder.otherMessage;
        this.headers = builder.headers;
        this.inputStream = builder.inputStream;
        this.contentLength = builder.contentLength;
    }

    public String source() {
        return source;
    }


    /**
     * A copy made through newBuilder() shares this stream, so reading it from one response
     * consumes it for the other.
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    public long getContentLength() {
        return contentLength;
    }

    public int code() {
        return code;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String otherMessage() {
        return otherMessage;
    }

    public Map<String, String> header() {
        return headers;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        String source;//原始值
        int code;
        //是否成功
        boolean isSuccess;
        //其他
        String otherMessage;
        //http头部
        Map<String, String> headers;

        InputStream inputStream;

        long contentLength;


        /**
         * Unset fields stay at Java defaults: null text, headers and stream, code 0, isSuccess
         * false and contentLength 0.
         */
        public Builder() {
        }

        public Builder(ClientResponse response) {
            this.source = response.source;
            this.isSuccess = response.isSuccess;
            this.otherMessage = response.otherMessage;
            this.code = response.code;
            this.headers = response.headers;
            this.inputStream = response.inputStream;
            this.contentLength = response.contentLength;
        }


        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder inputStream(InputStream inputStream) {
            this.inputStream = inputStream;
            return this;
        }

        public Builder contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder isSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
            return this;
        }

        public Builder otherMessage(String otherMessage) {
            this.otherMessage = otherMessage;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * The builder can be reused after build(); later setter calls do not affect responses
         * already built, except through shared map or stream objects.
         */
        public ClientResponse build() {
            return new ClientResponse(this);
        }
    }
}
