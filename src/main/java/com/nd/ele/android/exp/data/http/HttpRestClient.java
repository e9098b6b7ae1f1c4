/*
 * Static helpers for GET and POST through HttpRestDao. Each returns the response body as a string
 * and passes any failure up as Throwable.
 */
package com.nd.ele.android.exp.data.http;

import com.nd.smartcan.core.restful.ClientResource;

import java.util.Map;

public final class HttpRestClient {

    public static final String get(String url, Map<String, Object> queryMap) throws Throwable {
        return new HttpRestDao(url).get(queryMap);
    }

    public static final String post(String url, Map<String, Object> queryMap) throws Throwable {
        ClientResource clientResource = new HttpRestDao(url).getResourceClient();
        // With a null map, addField is skipped and the POST goes out without an added field.
        if (queryMap != null) {
            clientResource.addField((Object) queryMap);
        }
        return clientResource.post();
    }
}
