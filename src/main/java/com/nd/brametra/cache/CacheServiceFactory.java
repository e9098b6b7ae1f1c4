/*
 * Process-wide holder that lazily creates one database cache service and hands the same instance
 * back on every later call.
 */
package com.nd.brametra.cache;

import android.content.Context;

import com.nd.brametra.cache.inter.ControlCache;
import com.nd.brametra.cache.service.CacheDbServiceImpl;

class CacheServiceFactory {
    private static volatile CacheServiceFactory mInstance;
    private ControlCache mCacheDbService;
    private Context context;

    private CacheServiceFactory(Context context) {
        this.context = context;
    }

    public static CacheServiceFactory getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CacheServiceFactory.class) {
                if (mInstance == null) {
                    // Only the first caller's context is used, reduced to the application context
                    // so no Activity is retained; contexts passed later are ignored.
                    mInstance = new CacheServiceFactory(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取处理数据库缓存的接口
     */
    public ControlCache getCacheDbService() {
        if (mCacheDbService == null) {
            mCacheDbService = new CacheDbServiceImpl(context);
        }
        return mCacheDbService;
    }
}
