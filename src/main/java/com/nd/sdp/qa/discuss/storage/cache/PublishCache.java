/*
 * Keeps the last publish draft per user and module in two layers: a static in-memory map and a
 * SharedPrefCache store, which the setter and the clear method write together. Reads try the map
 * first and fall back to the store, putting what they find back in the map.
 */
package com.nd.sdp.qa.discuss.storage.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.qa.discuss.model.vo.PublishCacheVo;
import com.nd.sdp.spanner.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * QA缓存类,用于存储当前登录用户的上次一次发布的信息临时信息。
 */

public class PublishCache {
    private static final String CACHE_NAME = "eqa_cache_publish";
    private static final String CACHE_KEY_LAST_PUBLISH_QA = "cache_last_publish_qa";

    private static final Map<String, PublishCacheVo> sLastPublishQaMap = new HashMap<>();
    //存储上一次发布问题时的信息
    private static final SharedPrefCache<String, PublishCacheVo> cachePostLastSaveQaVo = new SharedPrefCache<>(AppContext.getContext(),
            CACHE_NAME, PublishCacheVo.class);

    /**
     * module 用以区分不同模块
     */
    public static void setLastPublishQaVo(PublishCacheVo qaVo, String module) {
        // The key is the current user id, an underscore and the module, e.g. user "1001" and
        // module "qa" give "1001_qa"; the store key adds CACHE_KEY_LAST_PUBLISH_QA in front.
        String cacheKey = UCManagerUtil.getUserId() + "_" + module;
        sLastPublishQaMap.put(cacheKey,qaVo);
        cachePostLastSaveQaVo.put(CACHE_KEY_LAST_PUBLISH_QA + cacheKey, qaVo);
    }

    /**
     * module 用以区分不同模块
     * 获取指定用户的id的上次发布问题的信息
     */
    public static PublishCacheVo getLastPublishQaVo(String module) {
        String cacheKey = UCManagerUtil.getUserId() + "_" + module;
        if (sLastPublishQaMap.get(cacheKey) != null) {
            return sLastPublishQaMap.get(cacheKey);
        } else {
            PublishCacheVo qaVo = cachePostLastSaveQaVo.get(CACHE_KEY_LAST_PUBLISH_QA + cacheKey);
            // A null from the store is put in the map too, and since the check above treats null
            // as absent, the next call reads the store again.
            sLastPublishQaMap.put(cacheKey, qaVo);
            return qaVo;
        }
    }
    /**
     * module 用以区分不同模块
     * 清空上次问答的数据
     */
    public static void clearLastQa(String module){
        String cacheKey = UCManagerUtil.getUserId() + "_" + module;
        sLastPublishQaMap.remove(cacheKey);
        cachePostLastSaveQaVo.remove(CACHE_KEY_LAST_PUBLISH_QA + cacheKey);
    }
}
