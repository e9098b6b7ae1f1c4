/*
 * Keeps one address string per signed-in user. Every user's value sits in a single map stored
 * under ADDRESS_KEY in the ADDRESS_CACHE SharedPrefCache, keyed by UCManagerUtil.getUserId(). As a
 * result, add and get only touch the current user's entry, while clear empties the cache for all
 * users.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址缓存
 */
public class AddressCache {

    private static final String CACHE_NAME = "ADDRESS_CACHE";
    private static final String CACHE_KEY = "ADDRESS_KEY";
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
        // The stored map is read, this user's entry is replaced and the whole map is written back,
        // so other users' entries are kept.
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
        // "" comes back only when no map is stored at all. If a map exists without this user's id,
        // Map.get returns null instead.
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
