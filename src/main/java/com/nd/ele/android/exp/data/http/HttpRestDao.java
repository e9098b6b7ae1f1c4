/*
 * RestDao whose resource URI is the URL given at construction. getResourceClient builds a
 * ClientResource for that URL from the DAO's CA, protocol and trace settings, then adds every
 * shared header; HttpRestClient.post relies on this for its requests.
 */
package com.nd.ele.android.exp.data.http;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Map;

public class HttpRestDao extends RestDao<String> {

    /**
     * Shared by every instance and filled once in the static block; afterwards it is only read.
     */
    private static final Map<String, String> HTTP_HEADER = new HashMap<>();

    private final String mUrl;

    static {
        HTTP_HEADER.put("Content-Type", "application/json;charset=utf-8");
    }

    public HttpRestDao(String url) {
        mUrl = url;
    }

    @Override
    protected String getResourceUri() {
        return mUrl;
    }

    public final ClientResource getResourceClient() {

        ClientResource resourceClient = new ClientResource(mUrl, getCAString(), getProtocol(), getTraceInfo());

        // Copies each shared header onto the new client, so every request built here carries the
        // JSON content type.
        for (String key : HTTP_HEADER.keySet()) {
            resourceClient.addHeader(key, HTTP_HEADER.get(key));
        }

        resourceClient.setOptions(null);

        return resourceClient;
    }
}
