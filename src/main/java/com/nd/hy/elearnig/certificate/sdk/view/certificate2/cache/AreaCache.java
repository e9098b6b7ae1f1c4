/*
 * Keeps one area (country) string per signed-in user. All users share a single map under AREA_KEY
 * in the AREA_CACHE SharedPrefCache, keyed by UCManagerUtil.getUserId(). So add and get act on the
 * current user alone, while clear wipes every user's value.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 区域(国家)缓存
 */
public class AreaCache {

    private static final String CACHE_NAME = "AREA_CACHE";
    private static final String CACHE_KEY = "AREA_KEY";
    private static final SharedPrefCache<String, Map> cache =
            new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, Map.class);

    /**
     * 添加
     * @param value
     */
    public static void add(String value) {
        Map<String, String> map = getCache();
        if (map == null) {
            map = new HashMap<>();
        }
        // Read-modify-write: the map is loaded, the current user's value is set, overwriting any
        // earlier one, and the full map is put back so other users' entries persist.
        map.put(UCManagerUtil.getUserId(), value);
        cache.put(CACHE_KEY, map);
    }

    /**
     * 获取缓存数据
     *
     * @return
     */
    public static String get() {
        Map<String, String> map = getCache();
        if (map != null) {
            String value = map.get(UCManagerUtil.getUserId());
            return value;
        }
        // Only a missing map gives "". A stored map that lacks the current user's id yields null.
        return "";
    }

    public static Map getCache() {
        Map<String, String> map = cache.get(CACHE_KEY);
        return map;
    }

    /**
     * 清除缓存
     */
    public static void clear() {
        cache.clear();
    }

}
