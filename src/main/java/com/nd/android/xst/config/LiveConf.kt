/*
 * Builds the live-room settings from JSON; a null object yields the defaults, with showChatRoom
 * true, through the no-argument constructor Kotlin generates when every parameter has a default.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit

import org.json.JSONObject

data class LiveConf(
    //是否显示聊天室
    var showChatRoom: Boolean = true
) {
    companion object {
        fun create(jsonObject: JSONObject?): LiveConf {
            return if (jsonObject == null) {
                LiveConf::class.java.getDeclaredConstructor()
                    .apply { isAccessible = true }
                    .newInstance()
            } else {
                // A missing show_chat_room key reaches the conversion as 0, since optInt falls
                // back to 0.
                LiveConf(
                    jsonObject.optInt("show_chat_room").convertToBooleanByBit(),
                )
            }
        }
    }
}
