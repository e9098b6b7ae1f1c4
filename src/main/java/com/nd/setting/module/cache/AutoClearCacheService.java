/*
 * Runs a cache check and clean-up on the service's worker thread when started with the auto-clear
 * tag, handing the size limit from the intent to CacheManager.autoClearCache.
 */
package com.nd.setting.module.cache;

import android.app.IntentService;
import android.content.Intent;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 当后台清理缓存
 */
public class AutoClearCacheService extends IntentService {


    private static final String TAG = AutoClearCacheService.class.getSimpleName();

    public AutoClearCacheService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d(TAG, "onHandleIntent");
        if (null == intent) {
            return;
        }

        long maxSize = intent.getLongExtra(CacheUtil.MAX_CLEAR_CACHE_TRIGGER_VALUE, CacheUtil.MAX_CLEAR_CACHE_TRIGGER_DEFAULT_VALUE);
        String cacheTag = intent.getStringExtra(CacheUtil.AUTO_CLEAR_CACHE_KEY);

        // Intents without the matching tag are ignored. A missing limit defaults to 0, which
        // CacheUtil.isNeedClearCache never treats as exceeded, so nothing is deleted.
        if (CacheUtil.AUTO_CLEAR_CACHE_TAG.equals(cacheTag)) {
            Logger.d(TAG, "start cul and clear chache......");
            CacheManager.instance().autoClearCache(getApplicationContext(), maxSize);
        }
    }
}
