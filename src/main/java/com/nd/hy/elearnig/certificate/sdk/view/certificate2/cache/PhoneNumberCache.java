/*
 * Keeps one phone number string per signed-in user. Every user's value is held in one map under
 * PHONE_NUMBER_KEY in the PHONE_NUMBER_CACHE SharedPrefCache, keyed by UCManagerUtil.getUserId().
 * So add and get handle just the current user, whereas clear drops all users' numbers.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号缓存
 */
public class PhoneNumberCache {

    private static final String CACHE_NAME = "PHONE_NUMBER_CACHE";
    private static final String CACHE_KEY = "PHONE_NUMBER_KEY";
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
        // The stored map is fetched, the current user's number is replaced, and the complete map
        // is put back, so other users' numbers remain.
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
        // "" only results when nothing is stored. A stored map without the current user id makes
        // this return null.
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
