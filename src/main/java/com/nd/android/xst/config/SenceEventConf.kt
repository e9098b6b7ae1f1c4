/*
 * Holds four long-valued scene event settings read from JSON, each defaulting to zero.
 */
package com.nd.android.xst.config

import org.json.JSONObject

data class SenceEventConf(
    var courseVideoRecordInterval: Long = 0,
    var docReadingIdle: Long = 0,
    var uploadInterval: Long = 0,
    var uploadIntervalShort: Long = 0
) {
    companion object {
        fun create(jsonObject: JSONObject?): SenceEventConf = if (jsonObject == null) {
            // Null input falls back to the all-defaults constructor.
            SenceEventConf::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        } else {
            // optLong yields 0 for a missing or non-numeric key, the same as the defaults.
            SenceEventConf(
                jsonObject.optLong("course_video_record_interval"),
                jsonObject.optLong("doc_reading_idle"),
                jsonObject.optLong("upload_interval"),
                jsonObject.optLong("upload_interval_short")
            )

        }
    }
}
