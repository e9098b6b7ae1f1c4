/*
 * Reads request-reuse settings from JSON: whether reuse is on, cache size, cache count, expiry
 * time and a white list. A null object falls back to the no-arg defaults.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByInt
import org.json.JSONObject

/**
 * 请求复用
 */
data class ReqRmrGroupConf(
    val enable: Boolean,
    val cacheSize: Int,
    val cacheCount: Int,
    val expireTime: Int,
    val whiteList: List<String>
) {
    /**
     * Defaults to disabled, with zero limits and an empty white list.
     */
    constructor() : this(false, 0, 0, 0, mutableListOf())

    companion object {
        fun create(jsonObject: JSONObject?): ReqRmrGroupConf {
            if (jsonObject == null) {
                val mCreate = ReqRmrGroupConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                return mCreate.newInstance()
            }

            // Missing numeric keys read as 0 through optInt, so an empty object gives zero limits
            // and rmr_enable derived from 0.
            return ReqRmrGroupConf(
                jsonObject.optInt("rmr_enable").convertToBooleanByInt(),
                jsonObject.optInt("rmr_cache_size"),
                jsonObject.optInt("rmr_cache_count"),
                jsonObject.optInt("rmr_expire_time"),
                createStringList(jsonObject.optJSONArray("rmr_white_list"))
            )
        }
    }
}
