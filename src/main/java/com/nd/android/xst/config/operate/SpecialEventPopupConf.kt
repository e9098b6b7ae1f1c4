/*
 * Holds the strings of a special-event popup, read from JSON, with an all-empty instance as the
 * fallback when no object is given.
 */
package com.nd.android.xst.config.operate

import org.json.JSONObject

data class SpecialEventPopupConf(
    /** 行为页面*/
    val actionPage: String?,
    /** 行为图片地址*/
    val actionImage: String?,
    /** 行为标题*/
    val actionTitle: String?,
    /** 内容图片地址*/
    val contentImg: String?,
    /** 关闭按钮地址*/
    val closeImage: String?
) {

    /**
     * Empty strings, not nulls, so this fallback has no null fields even though the types allow
     * them.
     */
    constructor() : this("", "", "", "", "")

    companion object {

        // optString gives an empty string for an absent key and stringifies other values, so
        // {"action_page": 3} yields actionPage "3".
        fun create(jsonObject: JSONObject?): SpecialEventPopupConf = when (jsonObject) {
            // Fall back to the empty instance built through the declared no-arg constructor
            null -> SpecialEventPopupConf::class.java.getDeclaredConstructor().let { declaredConstructor ->
                declaredConstructor.isAccessible = true
                declaredConstructor.newInstance()
            }
            else -> SpecialEventPopupConf(
                jsonObject.optString("action_page"),
                jsonObject.optString("action_img"),
                jsonObject.optString("action_title"),
                jsonObject.optString("content_img"),
                jsonObject.optString("close_img")
            )
        }
    }
}
