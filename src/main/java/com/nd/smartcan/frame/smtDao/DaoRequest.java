package com.nd.smartcan.frame.smtDao;

import org.json.JSONObject;

/** A request of a DAO: its address (with ${name} placeholders), method, headers, parameters, settings and body. */
public final class DaoRequest {
    private final String url;
    private final String method;
    private final DaoHeader headers;
    private final DaoHeader params;
    private final DaoHeader extendInfo;
    private final JSONObject body;

    private DaoRequest(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers != null ? builder.headers : new DaoHeader.Builder().build();
        params = builder.params;
        extendInfo = builder.extendInfo;
        body = builder.body;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public DaoHeader headers() {
        return headers;
    }

    /** The values of the address's ${name} placeholders. */
    public DaoHeader params() {
        return params;
    }

    /** The request's settings (_maf_* options, encryption keys). */
    public DaoHeader extendInfo() {
        return extendInfo;
    }

    public JSONObject body() {
        return body;
    }

    public Builder newBuilder() {
        return new Builder().url(url).method(method, body).headers(headers).params(params).extendInfo(extendInfo);
    }

    public static final class Builder {
        private String url;
        private String method = "GET";
        private DaoHeader headers;
        private DaoHeader params;
        private DaoHeader extendInfo;
        private JSONObject body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, JSONObject body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder headers(DaoHeader headers) {
            this.headers = headers;
            return this;
        }

        public Builder params(DaoHeader params) {
            this.params = params;
            return this;
        }

        public Builder extendInfo(DaoHeader extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        public DaoRequest build() {
            return new DaoRequest(this);
        }
    }
}
