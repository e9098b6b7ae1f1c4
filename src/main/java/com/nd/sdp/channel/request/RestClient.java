/*
 * Performs blocking HTTP GET and POST calls and returns the response body as a String. The short
 * overloads fill in nulls and funnel into getAddHeader or postAddHeader. Each of those builds a
 * fresh RestWorker and ClientResource per call, so no request state is shared between calls.
 * Failures surface to the caller as Throwable.
 */
package com.nd.sdp.channel.request;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Map;

public class RestClient {

    public static String get(String url) throws Throwable {
        return get(url, null);
    }

    public static String get(String url, Map<String, Object> map) throws Throwable {
        return getAddHeader(url, map, null);
    }

    /**
     * Query arguments are bound from map when it is given. Header entries with null values are
     * skipped and the rest are sent as their toString(): for example, {"x": 5, "y": null} adds
     * only the header x: 5.
     */
    public static String getAddHeader(String url, Map<String, Object> map, Map<String, Object> header) throws Throwable {
        RestWorker restWorker = new RestWorker(url);
        ClientResource resourceClient = restWorker.getResourceClient();
        if (map != null) {
            resourceClient.bindArgument(map);
        }
        if (header != null) {
            for (String key : header.keySet()) {
                if (header.get(key) != null) {
                    resourceClient.addHeader(key, header.get(key).toString());
                }
            }
        }
        return resourceClient.get();
    }

    public static String post(String url) throws Throwable {
        return post(url, null);
    }

    public static String post(String url, Object body) throws Throwable {
        return postAddHeader(url, body, null);
    }

    public static String postAddHeader(String url, Object body, Map<String, Object> header) throws Throwable {
        RestWorker restWorker = new RestWorker(url);
        ClientResource resourceClient = restWorker.getResourceClient();
        // The body object is handed to addField only when it is non-null; a bodiless POST still
        // goes out with the JSON content-type header.
        if (body != null) {
            resourceClient.addField(body);
        }
        if (header != null) {
            for (String key : header.keySet()) {
                if (header.get(key) != null) {
                    resourceClient.addHeader(key, header.get(key).toString());
                }
            }
        }
        return resourceClient.post();
    }

    /**
     * Minimal RestDao used only to obtain a ClientResource that carries the DAO's CA, protocol and
     * trace settings for a given URL.
     */
    private static class RestWorker extends RestDao<String> {
        private static final Map<String, String> HTTP_HEADER = new HashMap<>();
        private final String mUrl;

        static {
            HTTP_HEADER.put("Content-Type", "application/json;charset=utf-8");
        }

        private RestWorker(String url) {
            this.mUrl = url;
        }

        @Override
        protected String getResourceUri() {
            return mUrl;
        }

        /**
         * Every ClientResource starts with the Content-Type application/json;charset=utf-8 header
         * from HTTP_HEADER, before any call-specific headers are added.
         */
        protected final ClientResource getResourceClient() {
            ClientResource clientResource = new ClientResource(mUrl, this.getCAString(), this.getProtocol(), this.getTraceInfo());
            for (String key : HTTP_HEADER.keySet()) {
                clientResource.addHeader(key, HTTP_HEADER.get(key));
            }
            clientResource.setOptions(null);
            return clientResource;
        }
    }
}
