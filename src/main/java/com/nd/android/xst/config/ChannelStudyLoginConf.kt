/*
 * Turns a JSON object that maps component identifiers to integer flags into a map of lowercased
 * keys to booleans. A null object gives an empty map.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit

import org.json.JSONObject

data class ChannelStudyLoginConf(
    val channelLoginMap: Map<String, Boolean> = mutableMapOf()//key为组件标识，value为是否登录
) {
    companion object {
        fun create(jsonObject: JSONObject?): ChannelStudyLoginConf {
            return jsonObject?.let { json ->
                ChannelStudyLoginConf(
                    channelLoginMap = mutableMapOf<String, Boolean>().apply {
                        // Keys differing only in case collide after lowercasing, and the later put
                        // wins. Values that are not numbers read as 0 through optInt before the
                        // bit conversion.
                        json.keys().forEach { key ->
                            put(key.lowercase(), json.optInt(key).convertToBooleanByBit())
                        }
                    }
                )
            } ?: run {
                // fall back to the default (no-arg) constructor via reflection
                val mCreate = ChannelStudyLoginConf::class.java.getDeclaredConstructor()
                // This reaches the no-arg constructor generated from the parameter default, which
                // yields an empty map.
                mCreate.isAccessible = true
                mCreate.newInstance()
            }
        }
    }
}
