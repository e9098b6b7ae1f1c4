/*
 * Keeps one process-wide, two-level in-memory map of lecturer details, keyed first by course id
 * and then by user id. saveLecturerName creates the outer and inner maps on demand. The three
 * readers return null or false at the first missing level. get ignores expiry, while
 * hasAvailableCachedLecturerUserInfo and getCachedLecturerInfo treat an entry as usable while its
 * expire is not below the caller's current time.
 */
package com.nd.hy.android.sdp.qa.cache.user;

import java.util.HashMap;
import java.util.Map;

public class EleQaLecturerInfoCache {

    /**
     * Holder class idiom: the instance is built when getInstance first touches LazyHolder, and
     * class initialisation runs that only once.
     */
    private static class LazyHolder {
        private static final EleQaLecturerInfoCache INSTANCE = new EleQaLecturerInfoCache();
    }

    private EleQaLecturerInfoCache() {
    }

    /**
     * Stays null until the first save, which is why every reader checks it first.
     */
    protected Map<String, Map<Long, CachedUserInfo>> mCacheMap;

    public static EleQaLecturerInfoCache getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Returns the entry whatever its expiry, for callers that do their own freshness check.
     */
    public CachedUserInfo get(String courseId, long userId) {
        if (mCacheMap == null) {
            return null;
        }
        if (!mCacheMap.containsKey(courseId)) {
            return null;
        }
        Map<Long, CachedUserInfo> courseCacheMap = mCacheMap.get(courseId);
        if (courseCacheMap ==  null) {
            return null;
        }
        if (!courseCacheMap.containsKey(userId)) {
            return null;
        }
        return courseCacheMap.get(userId);
    }

    public boolean hasAvailableCachedLecturerUserInfo(String courseId, long userId, long currentTime) {
        if (mCacheMap == null) {
            return false;
        }
        if (!mCacheMap.containsKey(courseId)) {
            return false;
        }
        Map<Long, CachedUserInfo> courseCacheMap = mCacheMap.get(courseId);
        if (courseCacheMap ==  null) {
            return false;
        }
        if (!courseCacheMap.containsKey(userId)) {
            return false;
        }
        // An entry whose expire equals currentTime still counts: expire 1000 with currentTime 1000
        // gives true, and with 1001 gives false.
        return courseCacheMap.get(userId).expire >= currentTime;
    }

    public CachedUserInfo getCachedLecturerInfo(String courseId, long userId, long currentTime) {
        if (mCacheMap == null) {
            return null;
        }
        if (!mCacheMap.containsKey(courseId)) {
            return null;
        }
        Map<Long, CachedUserInfo> courseCacheMap = mCacheMap.get(courseId);
        if (courseCacheMap ==  null) {
            return null;
        }
        if (!courseCacheMap.containsKey(userId)) {
            return null;
        }
        CachedUserInfo userInfo = courseCacheMap.get(userId);
        if (userInfo.expire < currentTime) {
            return null;
        }
        return userInfo;
    }

    /**
     * Stores the avatar as well as the name. Expire uses whatever unit the callers use for
     * currentTime, since the two are compared directly.
     */
    public void saveLecturerName(String courseId, long userId, String userName, String avatar, long expire) {
        if (mCacheMap ==  null) {
            mCacheMap = new HashMap<>();
        }
        if (mCacheMap.containsKey(courseId)) {
            Map<Long, CachedUserInfo> courseCacheMap = mCacheMap.get(courseId);
            if (courseCacheMap != null) {
                CachedUserInfo userInfo = courseCacheMap.get(userId);
                if (userInfo != null) {
                    userInfo.userName = userName;
                    userInfo.avatar = avatar;
                    // Expiry only moves forward: a stored 500 and a new 300 leave 500, while name
                    // and avatar are always overwritten.
                    if (expire > userInfo.expire) {
                        userInfo.expire = expire;
                    }
                } else {
                    userInfo = new CachedUserInfo();
                    userInfo.userName = userName;
                    userInfo.avatar = avatar;
                    userInfo.expire = expire;
                }
                // Needed for a new entry; for an existing one it writes back the same object.
                courseCacheMap.put(userId, userInfo);
            } else {
                courseCacheMap = new HashMap<>();
                CachedUserInfo userInfo = new CachedUserInfo();
                userInfo.userName = userName;
                userInfo.avatar = avatar;
                userInfo.expire = expire;
                courseCacheMap.put(userId, userInfo);
            }
            // Also covers a course key that was present but mapped to null, replacing it with the
            // fresh inner map.
            mCacheMap.put(courseId, courseCacheMap);
        } else {
            CachedUserInfo userInfo = new CachedUserInfo();
            userInfo.userName = userName;
            userInfo.avatar = avatar;
            userInfo.expire = expire;
            Map<Long, CachedUserInfo> courseCacheMap = new HashMap<>();
            courseCacheMap.put(userId, userInfo);
            mCacheMap.put(courseId, courseCacheMap);
        }
    }
}
