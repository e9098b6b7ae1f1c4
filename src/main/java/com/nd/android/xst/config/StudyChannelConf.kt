/*
 * Reads a comma-separated id string from JSON into a list.
 */
package com.nd.android.xst.config

import org.json.JSONObject

data class StudyChannelConf(var fixIds: List<String>? = null) {
    companion object {
        fun create(jsonObject: JSONObject?): StudyChannelConf = if (jsonObject == null) {
            StudyChannelConf::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } else {
            val ids = jsonObject.optString("fix_ids")
            // fixIds stays null only for null JSON; here split always returns a non-null list.
            StudyChannelConf(ids.split(','))
        }
    }
}
