/*
 * Keeps an in-memory map from user ID to a cached user name and its expiry time in milliseconds,
 * reached through one lazily created shared instance. saveUserName creates the map on first use
 * and either adds an entry or updates the existing one in place. getCachedUserName returns the
 * name only while the expiry is not earlier than the time the caller passes in. get returns the
 * raw entry with no expiry check.
 */
package com.nd.ele.android.note.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 不严谨的用户信息缓存
 * 目前不需要过于严谨，所以做了最简实现
 */
public class UserInfoCache {
    static private UserInfoCache sInstance = null;

    /**
     * Stays null until the first saveUserName call, so both lookups return null before anything is
     * saved.
     */
    private Map<Long, CachedUserInfo> mCacheMap;

    private UserInfoCache() {
    }

    /**
     * Checks for the instance once outside and once inside the class lock, so two threads racing
     * on first use cannot both construct one.
     */
    public static UserInfoCache getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoCache.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoCache();
                }
            }
        }
        return sInstance;
    }

    public CachedUserInfo get(long uid) {
        if (mCacheMap == null) {
        } else if (mCacheMap.containsKey(uid)) {
            return mCacheMap.get(uid);
        }
        return null;
    }

    /**
     * 获取缓存的用户名
     *
     * @param uid 用户ID
     * @param now 当前毫秒数
     * @return 用户名
     */
    public String getCachedUserName(long uid, long now) {
        if (mCacheMap == null) {
        } else if (mCacheMap.containsKey(uid)) {
            CachedUserInfo cachedInfo = mCacheMap.get(uid);
            // The entry still counts through its exact expiry instant: with expire 1000, now 1000
            // returns the name and now 1001 returns null. The stale entry is not removed from the
            // map.
            if (cachedInfo.expire >= now) {
                return cachedInfo.userName;
            }
        }
        return null;
    }

    /**
     * 保存用户名到缓存
     *
     * @param uid    用户ID
     * @param name   用户名
     * @param expire 过期时间
     */
    public void saveUserName(long uid, String name, long expire) {
        if (mCacheMap == null) {
            mCacheMap = new HashMap<>();
        }

        if (mCacheMap.containsKey(uid)) {
            CachedUserInfo cachedInfo = mCacheMap.get(uid);
            cachedInfo.userName = name;
            // The name is always replaced, but the expiry only moves forward: an entry expiring at
            // 5000 keeps 5000 when saved again with 3000.
            if (expire > cachedInfo.expire) {
                cachedInfo.expire = expire;
            }
            mCacheMap.put(uid, cachedInfo);
        } else {
            CachedUserInfo cachedInfo = new CachedUserInfo();
            cachedInfo.userName = name;
            cachedInfo.expire = expire;
            mCacheMap.put(uid, cachedInfo);
        }
    }

    public class CachedUserInfo {
        public String userName;
        public long expire;
    }
}
