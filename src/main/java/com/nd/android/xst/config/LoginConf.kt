/*
 * Builds the login takeover settings from JSON, or, for a null object, an instance with takeOver
 * true and an empty url and title, made through the no-argument constructor Kotlin generates for
 * all-default parameters.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit

import org.json.JSONObject

data class LoginConf(
    // 0 不接管，活动赢棒库的登陆页
    // 1 接管，活动由模块提供
    var takeOver: Boolean = true,

    //  takeOver = 0 必填
    // 课程列表页
    var url: String = "",

    //消息通道的标题
    var title: String = ""
) {
    companion object {
        fun create(jsonObject: JSONObject?): LoginConf {
            return if (jsonObject == null) {
                LoginConf::class.java.getDeclaredConstructor()
                    .apply { isAccessible = true }
                    .newInstance()
            } else {
                // Arguments follow the constructor order, and optString gives an empty string for
                // a missing url or title, matching the defaults.
                LoginConf(
                    jsonObject.optInt("take_over").convertToBooleanByBit(),
                    jsonObject.optString("url"),
                    jsonObject.optString("title")
                )
            }
        }
    }
}
