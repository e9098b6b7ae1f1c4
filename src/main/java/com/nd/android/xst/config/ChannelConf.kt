/*
 * Reads the study_cmp component identifier from JSON, or builds a default instance with an empty
 * identifier when the object is null.
 */
package com.nd.android.xst.config

import org.json.JSONObject

data class ChannelConf(
    val studyCmp: String = ""//学习平台的组件标识符
) {
    companion object {
        fun create(jsonObject: JSONObject?): ChannelConf {
            return jsonObject?.let {
                ChannelConf(studyCmp = it.optString("study_cmp"))
            } ?: run {
                // fall back to the default (no-arg) constructor via reflection
                val mCreate = ChannelConf::class.java.getDeclaredConstructor()
                // This reaches the no-arg constructor that Kotlin generates because every
                // parameter has a default.
                mCreate.isAccessible = true
                mCreate.newInstance()
            }
        }
    }
}
