/*
 * HTTP access to a conversation's bulletin on the core API: get reads it, post sends a topic and
 * text. Both send the common headers from PubFunction and map the reply onto BulletInObject.
 */
package com.nd.android.coresdk.business.bulletin;

import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

import java.util.Map;

public class BulletInDao {
    /**
     * Protected so a subclass can point both requests at another base URL.
     */
    protected String getResourceUri() {
        return CoreUrlConfig.getCoreApiUrl();
    }

    public BulletInObject get(String uri) throws ProxyException {
        String requestUrl;
        // %1s inserts uri as is, so uri 123 gives <core api>/conversations/123/bulletin; post
        // builds the same URL.
        requestUrl = String.format(getResourceUri() + "/conversations/%1s/bulletin", uri);
        Map<String, String> headerMap = PubFunction.getCommonHeader();

        return HttpDaoProxyFactory.createProxy().get(requestUrl, null, headerMap, BulletInObject.class);
    }

    public BulletInObject post(String uri, String topic, String text) throws ProxyException {
        String requestUrl;
        requestUrl = String.format(getResourceUri() + "/conversations/%1s/bulletin", uri);
        BulletInObject bulletInObject = new BulletInObject();
        // The request body is a new BulletInObject holding only this topic and text.
        bulletInObject.put(topic, text);

        Map<String, String> headerMap = PubFunction.getCommonHeader();
        return HttpDaoProxyFactory.createProxy().post(requestUrl, bulletInObject, null, headerMap, BulletInObject.class);
    }
}
