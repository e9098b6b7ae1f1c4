// Stand-in for the friend SDK's REST base (not in the first commit): its DAOs' requests go through the proxy layer's
// HTTP proxy, which signs them for the signed-in user; the entity class is the DAO's type argument.
package com.nd.im.friend.sdk.baseSupplier.dao;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

public abstract class BaseDao<T> {

    protected abstract String getResourceUri();

    @SuppressWarnings("unchecked")
    protected Class<T> getEntityClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public <R> R get(String url, Map<String, Object> params, Class<R> entity) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().get(url, params, entity);
    }

    public <R> R post(String url, Object body, Map<String, Object> params, Class<R> entity) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().post(url, body, params, entity);
    }

    public <R> R put(String url, Object body, Map<String, Object> params, Class<R> entity) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().put(url, body, params, entity);
    }
}
