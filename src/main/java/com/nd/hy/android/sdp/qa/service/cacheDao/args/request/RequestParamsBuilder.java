/*
 * Fluent builder for request parameter maps whose HashMap exists from construction. The add
 * methods differ on empty input: addNotNull skips only null, addStringNoEmpty skips null and "",
 * and addStringAllowEmpty stores "" in their place. build returns the live map, so a later add or
 * clear also changes a map that was already returned.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.args.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数构造器
 */
public class RequestParamsBuilder {

    private Map<String, Object> mMap;

    private static final String KEY_MAF_HEADER = "_maf_header";

    private RequestParamsBuilder() {
        mMap = new HashMap<>();
    }

    public static RequestParamsBuilder create() {
        return new RequestParamsBuilder();
    }

    public RequestParamsBuilder clear() {
        mMap.clear();
        return this;
    }

    public RequestParamsBuilder addNotNull(String key, Object value) {
        if (null != value) {
            mMap.put(key, value);
        }

        return this;
    }


    public RequestParamsBuilder addStringNoEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            mMap.put(key, value);
        }

        return this;
    }

    public RequestParamsBuilder addIntAllowEmpty(String key, int value) {
        // String.valueOf never returns empty text, so the int is always stored, e.g. 0 as "0".
        return addStringAllowEmpty(key, String.valueOf(value));
    }

    public RequestParamsBuilder addStringAllowEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            mMap.put(key, value);
        } else {
            mMap.put(key, "");
        }

        return this;
    }

    public Map<String, Object> build() {
        return mMap;
    }

}
