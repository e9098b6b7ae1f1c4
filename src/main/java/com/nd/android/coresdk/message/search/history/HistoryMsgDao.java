package com.nd.android.coresdk.message.search.history;

import com.nd.android.coresdk.common.environmentConfig.IMConfigManager;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;

import java.util.Map;

/**
 * A request to the message history service (service setting HISTORY_MSG_URL).
 */
abstract class HistoryMsgDao {

    protected static <R> R get(String path, Map<String, Object> params, Class<R> responseClass) throws ProxyException {
        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();
        if (proxy == null) {
            throw new ProxyException("no http proxy");
        }
        String base = IMConfigManager.getConfig("HISTORY_MSG_URL");
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return proxy.get(base + path, params, responseClass);
    }
}
