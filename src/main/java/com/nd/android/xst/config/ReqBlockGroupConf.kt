/*
 * Parses the Android request white list, black list and a string-to-int mode map from a JSON
 * object. The no-arg constructor leaves all three null, while create always supplies a mode map,
 * possibly empty.
 */
package com.nd.android.xst.config

import org.json.JSONObject

/**
 * 请求拦截
 */
data class ReqBlockGroupConf(
    val whiteListAndroid: List<String>?,
    val blackListAndroid: List<String>?,
    val mode: Map<String, Int>?
) {

    constructor() : this(null, null, null)

    companion object {
        fun create(jsonObject: JSONObject?): ReqBlockGroupConf {
            if (jsonObject == null) {
                val mCreate = ReqBlockGroupConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                return mCreate.newInstance()
            }
            // Filled even when "mode" is absent, so callers get an empty map rather than null.
            val mode = mutableMapOf<String, Int>()
            val modeObj = jsonObject.optJSONObject("mode")
            modeObj?.keys()?.forEach {
                // optInt turns a value that is not a number into 0, e.g. "x" becomes 0 while "5"
                // becomes 5.
                val value = modeObj.optInt(it)
                mode[it] = value
            }
            return ReqBlockGroupConf(
                createStringList(jsonObject.optJSONArray("white_list_android")),
                createStringList(jsonObject.optJSONArray("black_list_android")),
                mode
            )
        }
    }
}
