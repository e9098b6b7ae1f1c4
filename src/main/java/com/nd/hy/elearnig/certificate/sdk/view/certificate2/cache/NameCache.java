/*
 * Keeps one name string per signed-in user. A single map, stored under NAME_KEY in the NAME_CACHE
 * SharedPrefCache and keyed by UCManagerUtil.getUserId(), holds all users. That lets add and get
 * work on the current user only, while clear removes the entries of every user.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 姓名缓存
 */
public class NameCache {

    private static final String CACHE_NAME = "NAME_CACHE";
    private static final String CACHE_KEY = "NAME_KEY";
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
        // The whole map is loaded and written back with this user's value replaced, so entries of
        // other users are not lost.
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
        // "" is returned only when no map exists. An existing map with no entry for this user
        // returns null from Map.get.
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
