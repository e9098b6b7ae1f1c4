/*
 * Sends HTTP GET and POST requests to a full URL and returns the response body as a string. Each
 * call builds a fresh RestWorker bound to that URL; GET goes through the worker's inherited get,
 * while POST builds a ClientResource carrying the JSON content-type header and adds the parameters
 * as its field. Failures surface to the caller as Throwable.
 */
package com.nd.sdp.eval.pract.request;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源请求客户端
 *
 */
public final class RestClient {

    public static final String get(
            final String url
    ) throws Throwable {
        return get(url, null);
    }

    public static final String get(
            final String url,
            Map<String, Object> requestParams
    ) throws Throwable {
        return new RestWorker(url).get(requestParams);
    }

    public static final String post(final String url) throws Throwable {
        return post(url, null);
    }

    public static final String post(
            final String url,
            Map<String, Object> requestParams
    ) throws Throwable {
        RestWorker worker = new RestWorker(url);
        ClientResource clientResource = worker.getResourceClient();
        // With null parameters no field is added before posting.
        if (requestParams != null) {
            clientResource.addField((Object) requestParams);
        }
        return clientResource.post();
    }

    private static class RestWorker extends RestDao<String> {

        /**
         * HTTP默认请求头
         */
        private static final Map<String, String> HTTP_HEADER;

        static {
            HTTP_HEADER = new HashMap<>();
            HTTP_HEADER.put("Content-Type", "application/json;charset=utf-8");
        }

        private final String mUrl;

        private RestWorker(String url) {
            mUrl = url;
        }

        @Override
        protected String getResourceUri() {
            return mUrl;
        }

        /**
         * Builds a client for mUrl from the inherited certificate, protocol and trace settings,
         * then adds every default header to it.
         */
        protected final ClientResource getResourceClient() {
            ClientResource clientResource =
                    new ClientResource(mUrl, getCAString(), getProtocol(), getTraceInfo());
            for (String key : HTTP_HEADER.keySet()) {
                clientResource.addHeader(key, HTTP_HEADER.get(key));
            }
            clientResource.setOptions(null);
            return clientResource;
        }

    }
}
