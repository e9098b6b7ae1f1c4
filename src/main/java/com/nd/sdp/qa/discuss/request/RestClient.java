/*
 * Static helpers for HTTP GET and POST to a full URL, each call building a fresh RestWorker. GET
 * delegates to the RestDao get method with the optional fields map. POST builds a ClientResource
 * from the worker, copies every entry of a shared static header table (a JSON Content-Type) onto
 * it, and adds the fields map through addField when it is non-null. POST then returns either the
 * raw response string or the response converted to a requested type.
 */
package com.nd.sdp.qa.discuss.request;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RestClient {

    public static final String get(String url) throws Throwable {
        return get(url, null);
    }

    /**
     * A new RestWorker per call keeps each URL in its own object; the one-argument overload passes
     * null fields.
     */
    public static final String get(String url, Map<String, Object> fields) throws Throwable {
        return (new RestWorker(url)).get(fields);
    }

    public static final String post(String url) throws Throwable {
        return post(url, null);
    }

    public static final String post(String url, Map<String, Object> fields) throws Throwable {
        ClientResource resource = (new RestWorker(url)).getResourceClient();
        if (fields != null) {
            resource.addField((Object) fields);
        }

        return resource.post();
    }

    /**
     * Unlike the other post overloads, this one declares only ResourceException and lets
     * ClientResource convert the response to responseType.
     */
    public static final <T> T post(String url, Map<String, Object> fields, Class<T> responseType) throws ResourceException {
        ClientResource resource = (new RestWorker(url)).getResourceClient();
        if (fields != null) {
            resource.addField((Object) fields);
        }

        return resource.post(responseType);
    }



    private static class RestWorker extends RestDao<String> {

        /**
         * Shared by every worker, filled once by the static initializer and only read afterwards,
         * when getResourceClient copies its entries.
         */
        private static final Map<String, String> HTTP_HEADER = new HashMap<>();
        private final String mUrl;

        private RestWorker(String url) {
            this.mUrl = url;
        }

        @Override
        protected String getResourceUri() {
            return this.mUrl;
        }

        protected final ClientResource getResourceClient() {
            ClientResource resource = new ClientResource(this.mUrl, this.getCAString(), this.getCrTraceInfo(), this.getProtocol());
            Iterator<String> iterator = HTTP_HEADER.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                resource.addHeader(key, HTTP_HEADER.get(key));
            }

            resource.setOptions(null);
            return resource;
        }

        static {
            HTTP_HEADER.put("Content-Type", "application/json;charset=utf-8");
        }
    }
}
