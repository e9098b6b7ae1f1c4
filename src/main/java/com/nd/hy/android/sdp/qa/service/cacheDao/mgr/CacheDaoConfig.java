/*
 * Reads two settings for the question-and-answer DAO cache from the component config bean that
 * AppFactory's config manager returns: whether the cache is enabled and its expiry value. One
 * lazily created instance holds both values. Each getter first asks the inherited isInited for its
 * property key and, if that passes, returns the stored field. Otherwise it reads the bean, stores
 * the value and calls markInited. When the manager or the bean is null, it returns the default and
 * marks nothing, so a later call reads the config again.
 */
package com.nd.hy.android.sdp.qa.service.cacheDao.mgr;

import com.nd.hy.android.sdp.qa.config.AbstractConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.util.HashMap;

public class CacheDaoConfig extends AbstractConfig {

    /** 问答是否需要使用CacheDao*/
    private static final String PROPERTY_CACHE_DAO_ENABLE = "cachedao_enable";

    /** 问答CacheDao缓存过期 */
    private static final String PROPERTY_CACHE_DAO_EXPIRES = "cachedao_expires";

    private static final boolean DEFAULT_CACHE_DAO_ENABLE = true;

    private static final int DEFAULT_CACHE_DAO_EXPIRES = 2592000;

    private Boolean mCacheDaoEnable = DEFAULT_CACHE_DAO_ENABLE;

    private int mCacheDaoExpires = DEFAULT_CACHE_DAO_EXPIRES;

    private static volatile CacheDaoConfig sInstance;

    /**
     * Private so that INSTANCE() is the only way to get an object. The inherited mInitMap starts
     * here as an empty map.
     */
    private CacheDaoConfig() {
        mInitMap = new HashMap<>();
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance. The second check inside the lock stops two threads that both saw null from each
     * creating one.
     */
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
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
            if (configBean != null) {
                // The default is passed as the fallback, so a bean without this key still yields
                // true.
                mCacheDaoEnable = configBean.getPropertyBool(PROPERTY_CACHE_DAO_ENABLE,DEFAULT_CACHE_DAO_ENABLE);
                markInited(PROPERTY_CACHE_DAO_ENABLE);
            }
        }
        return mCacheDaoEnable;
    }

    public int getCacheDaoExpires() {
        if (isInited(PROPERTY_CACHE_DAO_EXPIRES)) {
            return mCacheDaoExpires;
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
            if (configBean != null) {
                // Same pattern as isCacheDaoEnable, but it reads an int with
                // DEFAULT_CACHE_DAO_EXPIRES as the fallback.
                mCacheDaoExpires = configBean.getPropertyInt(PROPERTY_CACHE_DAO_EXPIRES,DEFAULT_CACHE_DAO_EXPIRES);
                markInited(PROPERTY_CACHE_DAO_EXPIRES);
            }
        }
        return mCacheDaoExpires;
    }
}
