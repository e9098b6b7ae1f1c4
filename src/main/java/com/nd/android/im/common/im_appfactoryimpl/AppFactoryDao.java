package com.nd.android.im.common.im_appfactoryimpl;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;

import java.util.Map;

/**
 * The IM SDK's REST calls through the app's client resource.
 */
public class AppFactoryDao extends AppExtFactoryDao implements IHttpDaoProxy {

    @Override
    public <R> R get(String url, Map<String, Object> params, Map<String, String> headers, Class<R> responseClass)
            throws ProxyException {
        return get(url, params, headers, null, responseClass);
    }

    @Override
    public <R> R post(String url, Object body, Map<String, Object> params, Map<String, String> headers,
                      Class<R> responseClass) throws ProxyException {
        return post(url, body, params, headers, null, responseClass);
    }
}
