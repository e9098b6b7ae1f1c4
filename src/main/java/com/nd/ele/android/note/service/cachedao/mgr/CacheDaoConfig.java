/*
 * Reads the note component's cache settings from the AppFactory configuration manager through a
 * lazily created singleton: whether local caching is on, and how long entries last. Each getter
 * returns its stored field once the inherited init map marks that property as read. Otherwise it
 * looks up the component's config bean, stores the value and marks the property. If the manager or
 * the bean is null, the default is returned without marking, so the next call tries again.
 */
package com.nd.ele.android.note.service.cachedao.mgr;

import com.nd.ele.android.note.config.AbstractConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.util.HashMap;

/**
 * 本地缓存有关配置的获取类
 */
public class CacheDaoConfig extends AbstractConfig {
    private static final boolean DEFAULT_CACHE_DAO_ENABLE = true;//默认是启用
    /**
     * 30 * 24 * 60 * 60 = 2,592,000, the number of seconds in 30 days.
     */
    private static final int DEFAULT_CACHE_DAO_EXPIRES = 30 * 24 * 60 * 60;//默认30天过期

    private static final String PROPERTY_CACHE_DAO_ENABLE = "cachedao_enable";//是否启用本地缓存
    private static final String PROPERTY_CACHE_DAO_EXPIRES = "cachedao_expires";//本地缓存过期时间

    private Boolean mCacheDaoEnable = DEFAULT_CACHE_DAO_ENABLE;
    private int mCacheDaoExpires = DEFAULT_CACHE_DAO_EXPIRES;

    /**
     * volatile lets the double-checked locking in INSTANCE() publish a fully built object to other
     * threads.
     */
    private static volatile CacheDaoConfig sInstance = null;

    private CacheDaoConfig() {
        // Supplies the map that the inherited isInited and markInited calls use.
        mInitMap = new HashMap<String, Boolean>();
    }

    public static CacheDaoConfig INSTANCE() {
        if (sInstance == null) {
            synchronized (CacheDaoConfig.class) {
                if (sInstance == null) {
                    sInstance = new CacheDaoConfig();
                }
            }
        }
        return sInstance;
    }

    public boolean isCacheDaoEnable() {
        if (isInited(PROPERTY_CACHE_DAO_ENABLE)) {
            return mCacheDaoEnable;
        }

        IConfigManager mgr = AppFactory.instance().getConfigManager();

        if (mgr != null) {
            IConfigBean configBean = mgr.getComponentConfigBean("com.nd.sdp.component.ele-note");

            if (configBean != null) {
                // If the property is absent, the default is used, and it is still marked as read,
                // so the bean is not queried again.
                mCacheDaoEnable = configBean.getPropertyBool(PROPERTY_CACHE_DAO_ENABLE, DEFAULT_CACHE_DAO_ENABLE);
                markInited(PROPERTY_CACHE_DAO_ENABLE);
            }
        }
        return mCacheDaoEnable;
    }

    public int getCacheDaoExpires() {
        if (isInited(PROPERTY_CACHE_DAO_EXPIRES)) {
            return mCacheDaoExpires;
        }

        IConfigManager mgr = AppFactory.instance().getConfigManager();

        if (mgr != null) {
            IConfigBean configBean = mgr.getComponentConfigBean("com.nd.sdp.component.ele-note");

            if (configBean != null) {
                mCacheDaoExpires = configBean.getPropertyInt(PROPERTY_CACHE_DAO_EXPIRES, DEFAULT_CACHE_DAO_EXPIRES);
                markInited(PROPERTY_CACHE_DAO_EXPIRES);
            }
        }
        return mCacheDaoExpires;
    }
}
