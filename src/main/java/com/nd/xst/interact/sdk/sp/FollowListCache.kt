/*
 * Records Long times in one shared-preferences cache under keys built from a resource type, a
 * fixed tag and a user id; both getters return 0 when nothing was stored.
 */
package com.nd.xst.interact.sdk.sp

import com.nd.hy.android.commons.cache.SharedPrefCache
import com.nd.smartcan.frame.util.AppContextUtils

/**
 * 关注
 */
internal object FollowListCache {

    private const val CACHE_NAME = "follow_list_cache"
    private const val FOLLOW_CACHE_TIME = "follow_cache_time"
    private const val STUDIO_DETAIL_CACHE_TIME = "studio_detail_cache_time"
    private val CACHE =
        SharedPrefCache<String, Long>(AppContextUtils.getContext(), CACHE_NAME, Long::class.java)

    /**
     * For example, type course and uid u1 give course_follow_cache_time_u1; studio detail keys
     * pass an empty uid, so they end with an underscore and are shared across users.
     */
    private fun getKey(resourceType: String, key: String, uid: String) : String {
        return "${resourceType}_${key}_${uid}"
    }

    // 设置当前登录账号的关注列表缓存时间
    fun setFollowCacheTime(resourceType: String, time: Long, uid: String) {
        CACHE.put(getKey(resourceType, FOLLOW_CACHE_TIME, uid), time)
    }

    // 获取当前登录账号的关注列表缓存时间
    fun getFollowCacheTime(resourceType: String, uid: String): Long {
        return CACHE[getKey(resourceType, FOLLOW_CACHE_TIME, uid)] ?: 0L
    }

    // 设置当前工作室的详情缓存时间
    fun setStudioDetailCacheTime(resourceType: String, time: Long) {
        CACHE.put(getKey(resourceType, STUDIO_DETAIL_CACHE_TIME, ""), time)
    }

    // 获取当前工作室的详情缓存时间
    fun getStudioDetailCacheTime(resourceType: String): Long {
        return CACHE[getKey(resourceType, STUDIO_DETAIL_CACHE_TIME, "")] ?: 0L
    }
}
