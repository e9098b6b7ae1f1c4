/*
 * Puts a small in-memory cache in front of ConfigureBizRepository for two lookups: the
 * activity-center config and the web URL. Every other call, including its force flag, goes
 * straight to that backend. A cached value is fetched once through the backend and then served
 * from an LruCache of up to ten entries until it is evicted; nothing here clears or refreshes an
 * entry. The caches belong to each instance, so callers see cached results only if they reuse the
 * same repository object.
 */
package com.nd.sdp.social3.conference.repository.config;

import android.text.TextUtils;
import android.util.LruCache;

import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.entity.Configure;
import com.nd.sdp.social3.conference.entity.RemindConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ConfigureCacheRepository implements IConfigureBiz {

    private IConfigureBiz mHttpRepository;
    private LruCache<String, ActCenterConfig> mConfigCache;

    public ConfigureCacheRepository() {
        mHttpRepository = new ConfigureBizRepository();
        mConfigCache = new LruCache<>(10);
    }

    @Override
    public Configure getConfigure(String sdpAppId, boolean force, String scopeType, String scopeId) throws DaoException {
        return mHttpRepository.getConfigure(sdpAppId, force, scopeType, scopeId);
    }

    @Override
    public List<ActType> getActTypes(String sdpAppId, boolean force, String scopeType, String scopeId) throws DaoException {
        return mHttpRepository.getActTypes(sdpAppId, force, scopeType, scopeId);
    }

    @Override
    public String getActTypeName(String sdpAppId, String id) throws DaoException {
        return mHttpRepository.getActTypeName(sdpAppId, id);
    }

    @Override
    public RemindConfig getRemindConfig(String sdpAppId, boolean force) throws DaoException {
        return mHttpRepository.getRemindConfig(sdpAppId, force);
    }

    @Override
    public RemindConfig updateRemindConfig(String sdpAppId, RemindConfig config) throws DaoException {
        return mHttpRepository.updateRemindConfig(sdpAppId, config);
    }

    @Override
    public List<BannerEntity> getBanners(String sdpAppId, boolean force) throws DaoException {
        return mHttpRepository.getBanners(sdpAppId, force);
    }

    @Override
    public ActCenterConfig getActCenterConfig(String sdpAppId, String component) throws DaoException {
        // The key is the component followed by the app id when one is given, so component "a" with
        // app id "b" gives "ab". Different pairs that join to the same text share one entry.
        String key = component;
        if (!TextUtils.isEmpty(sdpAppId)) {
            key += sdpAppId;
        }
        ActCenterConfig config = mConfigCache.get(key);
        // A miss fetches from the backend and stores the result. LruCache rejects null values, so
        // a null from the backend makes put throw NullPointerException.
        if (null == config) {
            config = mHttpRepository.getActCenterConfig(sdpAppId, component);
            mConfigCache.put(key, config);
        }
        return config;
    }

    private static final String WEB_HOST_KEY_PER = "web_host_pre";
    private LruCache<String, String> mWebHostCache = new LruCache<>(10);

    @Override
    public String getWebUrl(String cid) throws DaoException {
        String key = WEB_HOST_KEY_PER;
        if (!TextUtils.isEmpty(cid)) {
            key += cid;
        }
        String result = mWebHostCache.get(key);
        // Only a non-empty cached string counts as a hit, so an empty result is fetched again on
        // every call.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        result = mHttpRepository.getWebUrl(cid);
        mWebHostCache.put(key, result);
        return result;
    }
}
