/*
 * Records, per signed-in user, which certificate ids have already had their notice handled. Each
 * user's list lives under its own key built from CTF_NOTICE_KEY and the user id. hasNotice and
 * updateCache(String) both read it through get(), and updateCache(String) writes it through
 * updateCache(List).
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

/**加入证书提示缓存
 */
 public class CtfApplicableNoticeCache {

    private static final String CACHE_NAME = "CTF_NOTICE_CACHE";
    private static final String CACHE_KEY = "CTF_NOTICE_KEY";

    private static final SharedPrefCache<String, List> cache =
            new SharedPrefCache<>(AppContextUtil.getContext(), CACHE_NAME, List.class);

    public CtfApplicableNoticeCache() {
    }

    public static boolean hasNotice(String id) {
        // A null list, meaning nothing is stored for this user yet, is treated as "no notice"
        // rather than an error.
        List<String> list = get();
        if (list == null) {
            return false;
        }
        if (list.contains(id)) {
            return true;
        }
        return false;
    }

    /**
     * 更新缓存
     *
     * @param id
     */
    public static void updateCache(String id) {
        List<String> list = get();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains(id)) {
            // Adding only absent ids keeps the list free of duplicates, so calling this twice with
            // the same id stores it once.
            list.add(id);
        }
        updateCache(list);
    }

    public static void updateCache(List list) {
        // clear() empties the whole CTF_NOTICE_CACHE before the put, so after any update only the
        // current user's list remains stored.
        clear();
        cache.put(getKey(), list);
    }

    public static List get() {
        return cache.get(getKey());
    }

    /**
     * 清除缓存
     */
    public static void clear() {
        cache.clear();
    }

    private static String getKey() {
        // For user id "42" the key is "CTF_NOTICE_KEY_42", which keeps each user's list separate.
        return String.format("%s_%s", CACHE_KEY, UCManagerUtil.getUserId());
    }
}
