/*
 * Builds ClientResource instances that share the same tenant request headers, retry settings and
 * connection timeout. createApiResource gives a CachedResource the same defaults.
 */
package com.nd.module_emotionmall.restful;

import com.nd.module_emotionmall.cache.CachedResource;
import com.nd.smartcan.core.restful.ClientResource;

public final class RestResources {

    public static ClientResource createResource(String url) {
        ClientResource res = new ClientResource(url);
        applyDefaults(res);
        return res;
    }

    public static ClientResource createResource(StringBuilder buf) {
        return createResource(buf.toString());
    }

    /**
     * A null resource is returned from unchanged. Setting retry attempts to 0 means the retry
     * delay has no effect unless the attempt count changes.
     */
    public static void applyDefaults(ClientResource res) {
        if (res == null) {
            return;
        }

        res.setCustomRequestHead("TENID", Integer.toString(42012));
        res.setCustomRequestHead("TENKEY", "0");
        res.setRetryDelay(1000);
        res.setRetryAttempts(0);
        res.setConnectionTimeout(20000);
    }

    /**
     * CachedResource must be a ClientResource subtype, because applyDefaults accepts it.
     */
    public static CachedResource createApiResource(StringBuilder buf) {
        CachedResource res = new CachedResource(buf.toString());

        applyDefaults(res);
        return res;
    }
}
