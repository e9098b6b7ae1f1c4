/*
 * Holds module whitelists read from a JSON object: three string lists from the "normal", "static"
 * and "ucdown" arrays, plus H5 area entries that each pair a url with its own string list from
 * "vs". A null JSON object yields an instance with four empty lists, made by reflection through
 * the no-argument constructor.
 */
package com.nd.android.xst.config

import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Constructor

/**
 * Desc:  app应用的模式白名单<br/><br/>
 *         1、写死的白名单模块（所有系统）<br/>
 *         2、h5区域中的模块白名单（h5区域 ， 同系统和版本）<br/>
 *         3、写死的白名单模块（支持ucdown的系统）<br/>
 */
data class AppModeWriteListConf(
    val normalList: List<String>, // 写死的白名单模块
    val staticList: List<String>, // 配置中 "static" 的模块列表
    val ucdownList: List<String>, // 下载sdk依赖模块
    val h5HomeConfList: List<H5HomeConf> // h5区域中的模块白名单
) {
    /**
     * Empty mutable lists serve as the defaults for the null-input case.
     */
    constructor(): this(ArrayList(), ArrayList(), ArrayList(), ArrayList())

    data class H5HomeConf(
        val url: String, // h5区域链接
        val vsList: List<String> // 同系统、系统版本匹配的模块白名单
    )

    companion object {
        fun create(jsonObject: JSONObject?): AppModeWriteListConf {
            if (jsonObject == null)
                return createReflex()

            val normal = createStringList(jsonObject.optJSONArray("normal"))
            val static = createStringList(jsonObject.optJSONArray("static"))
            val ucdown = createStringList(jsonObject.optJSONArray("ucdown"))
            val h5home = createH5HomeConfList(jsonObject.optJSONArray("h5home"))

            return AppModeWriteListConf(normal, static, ucdown, h5home)
        }

        private fun createReflex() = AppModeWriteListConf::class.java.run {
            getDeclaredConstructor()
                .apply<Constructor<AppModeWriteListConf>> { isAccessible = true }
                .newInstance()
        }

        // A null or missing array gives an empty list; each element must be a JSON object, because
        // getJSONObject throws JSONException otherwise, and a missing "url" becomes an empty
        // string.
        private fun createH5HomeConfList(jsonArray: JSONArray?): List<H5HomeConf> {
            val list = mutableListOf<H5HomeConf>()

            if (jsonArray != null) {
                val length = jsonArray.length()
                for (i in (0 until length)) {
                    val url = jsonArray.getJSONObject(i).optString("url")
                    val vsList = createStringList(jsonArray.getJSONObject(i).optJSONArray("vs"))
                    list.add(H5HomeConf(url, vsList))
                }
            }

            return list
        }
    }
}
