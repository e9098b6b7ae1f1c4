package com.erp.service.util.net;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Request parameters in order.
 */
public class HttpParams {

    private final List<NameValuePair> pairs = new ArrayList<>();

    public HttpParams add(String key, String value) {
        pairs.add(new BasicNameValuePair(key, value));
        return this;
    }

    public List<NameValuePair> toNameValuePairs() {
        return pairs;
    }
}
