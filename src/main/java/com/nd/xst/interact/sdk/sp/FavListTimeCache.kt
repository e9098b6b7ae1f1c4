/*
 * Keeps one time string per collection and user in shared preferences, with get and set sharing
 * one key builder.
 */
package com.nd.xst.interact.sdk.sp

import com.nd.hy.android.commons.cache.SharedPrefCache
import com.nd.smartcan.frame.util.AppContextUtils

/**
 * 文件收藏列表时刻表
 */
internal object FavListTimeCache {

    private const val CACHE_NAME = "fav_list_time"
    private val CACHE =
        SharedPrefCache<String, String>(AppContextUtils.getContext(), CACHE_NAME, String::class.java)

    fun get(collection_id: String?, uid: String): String? {
        return CACHE[getKey(collection_id, uid)]
    }

    fun set(collection_id: String?, uid: String, time: String) {
        CACHE.put(getKey(collection_id, uid), time)
    }

    /**
     * The "ALL" default applies only when the argument is omitted; get and set always pass it, so
     * a null id gives a key such as null_u1.
     */
    private fun getKey(collection_id: String? = "ALL", uid: String): String = "${collection_id}_$uid"
}
