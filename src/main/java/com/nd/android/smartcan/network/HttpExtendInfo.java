package com.nd.android.smartcan.network;

/** What picks a request's network client: the URL prefix (host) that it is for, and its span. */
public class HttpExtendInfo {
    private final String urlPrefix;
    private final String span;

    public HttpExtendInfo(String urlPrefix, String span) {
        this.urlPrefix = urlPrefix;
        this.span = span;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public String getSpan() {
        return span;
    }
}
