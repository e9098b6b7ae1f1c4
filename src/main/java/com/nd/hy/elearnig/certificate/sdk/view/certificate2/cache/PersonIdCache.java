/*
 * Keeps one ID-document number per signed-in user. All users' values share one map under
 * PERSON_ID_KEY in the PERSON_ID_CACHE SharedPrefCache, keyed by UCManagerUtil.getUserId(). add
 * and get therefore affect only the current user, but clear erases every user's value.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 证件号缓存
 */
public class PersonIdCache {

    private static final String CACHE_NAME = "PERSON_ID_CACHE";
    private static final String CACHE_KEY = "PERSON_ID_KEY";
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
        // Read-modify-write of the shared map: this user's entry is overwritten and the full map
        // is stored again, keeping other users' entries.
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
        // The "" fallback covers only the case of no stored map. With a map present but no entry
        // for this user, null is returned.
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
