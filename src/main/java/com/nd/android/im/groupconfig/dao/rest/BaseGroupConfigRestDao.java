/*
 * Builds the REST address of one group configuration item and forwards HTTP calls through the
 * proxy layer. The address is the service base read from the config proxy, cached in a static
 * field shared by all subclasses, followed by the path from getApi, which subclasses may override.
 * Each request helper creates a new HTTP proxy and passes its arguments straight through, so any
 * ProxyException reaches the caller.
 */
package com.nd.android.im.groupconfig.dao.rest;

import android.text.TextUtils;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.configProxy.ConfigProxy;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;

import java.util.Map;

abstract class BaseGroupConfigRestDao<T> {
    private static final String TAG = "IMGroupConfigModule";
    private static final String IM_COM_ID = "com.nd.social.im";
    private static final String URL_GROUP_CONFIG = "IM_GROUP_CONFIG_URL";
    private static String sBasePoint = "";

    protected String mGid;
    protected String mConfigName;

    public BaseGroupConfigRestDao(String gid, String configName) {
        mGid = gid;
        mConfigName = configName;
    }

    protected String getResourceUri() {
        return getBasePoint() + getApi();
    }

    /**
     * The lookup runs only while the cache is empty, so if it returns the empty default it is
     * tried again on the next call rather than kept.
     */
    private String getBasePoint() {
        if (TextUtils.isEmpty(sBasePoint)) {
            sBasePoint = ConfigProxy.getService(IM_COM_ID, URL_GROUP_CONFIG, "");
        }
        return sBasePoint;
    }

    protected String getApi() {
        // For gid g1 and config name mute this gives /api/groups/g1/configure/mute.
        return String.format("/api/groups/%s/configure/%s", mGid, mConfigName);
    }

    protected <R> R put(String resUri, Object entity, Map<String, Object> header, Class<R> resultType) throws ProxyException{
        return HttpDaoProxyFactory.createProxy().put(resUri, entity, header, resultType);
    }

    protected <R> R get(String resUri, Map<String, Object> args, Class<R> type) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().get(resUri, args, type);
    }

    protected <R> R post(String resUri, Object args, Map<String, Object> header, Class<R> type) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().post(resUri, args, header, type);
    }

    protected <R> R patch(String resUri, Object args, Map<String, Object> header, Class<R> type) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().patch(resUri, args, header, type);
    }

    protected <R> R delete(String resUri, Map<String, Object> args, Class<R> type) throws ProxyException {
        return HttpDaoProxyFactory.createProxy().delete(resUri, args, type);
    }
}
