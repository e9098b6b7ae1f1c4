/*
 * Process-wide in-memory map from user id to cached name and expiry. saveUserName fills it, and
 * getCachedUserName returns the name only while its expire is at least the caller's current time.
 */
package com.nd.hy.android.sdp.qa.cache.user;

import java.util.HashMap;
import java.util.Map;

public class EleQaUserInfoCache {

    private static class LazyHolder {
        private static final EleQaUserInfoCache INSTANCE = new EleQaUserInfoCache();
    }

    private EleQaUserInfoCache() {
    }

    protected Map<Long, CachedUserInfo> mCacheMap;

    public static EleQaUserInfoCache getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Returns the entry regardless of expiry, or null when nothing was saved yet or the id is
     * absent.
     */
    public CachedUserInfo get(long userId) {
        if (mCacheMap == null) {
            return null;
        }
        if (!mCacheMap.containsKey(userId)) {
            return null;
        }
        return mCacheMap.get(userId);
    }

    public String getCachedUserName(long userId, long currentTime) {
        if (mCacheMap == null) {
            return null;
        }
        if (!mCacheMap.containsKey(userId)) {
            return null;
        }
        CachedUserInfo userInfo = mCacheMap.get(userId);
        // Equal values count as fresh: expire 2000 with currentTime 2000 returns the name.
        if (userInfo.expire < currentTime) {
            return null;
        }
        return userInfo.userName;
    }

    public void saveUserName(long userId, String userName, long expire) {
        if (mCacheMap ==  null) {
            mCacheMap = new HashMap<>();
        }
        if (mCacheMap.containsKey(userId)) {
            CachedUserInfo userInfo = mCacheMap.get(userId);
            userInfo.userName = userName;
            // As in the lecturer cache, a save never shortens the expiry, though the name is
            // always replaced.
            if (expire > userInfo.expire) {
                userInfo.expire = expire;
            }
            mCacheMap.put(userId, userInfo);
        } else {
            CachedUserInfo userInfo = new CachedUserInfo();
            userInfo.userName = userName;
            userInfo.expire = expire;
            mCacheMap.put(userId, userInfo);
        }
    }
}
