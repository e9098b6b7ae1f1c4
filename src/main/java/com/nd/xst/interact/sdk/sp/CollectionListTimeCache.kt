/*
 * Stores one Long per user id in a shared-preferences cache; get returns null when nothing was
 * stored for that uid, and set overwrites any earlier value.
 */
package com.nd.xst.interact.sdk.sp

import com.nd.hy.android.commons.cache.SharedPrefCache
import com.nd.smartcan.frame.util.AppContextUtils

/**
 * 收藏列表时刻表
 */
internal object CollectionListTimeCache {

    private const val CACHE_NAME = "collection_list_time"
    private val CACHE =
        SharedPrefCache<String, Long>(AppContextUtils.getContext(), CACHE_NAME, Long::class.java)

    operator fun get(uid: String): Long? {
        return CACHE[uid]
    }

    operator fun set(uid: String,time: Long)

    {
        CACHE.put(uid, time)
    }
}
