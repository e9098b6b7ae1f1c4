/*
 * Holds a time value and three image strings for an activity picture, which create parses from the
 * JSON keys time, center, bottom and bg; keys that are missing fall back to 0 or an empty string.
 */
package com.nd.android.xst.config

import org.json.JSONObject

@Deprecated(message = "see operate.ActivityPictureConf")
data class ActivityPictureConf(
    val time: Long = 0,
    val centerImg: String = "",
    val bottomImg: String = "",
    val bgImg: String = "",
) {
    companion object {
        fun create(jsonObject: JSONObject?): ActivityPictureConf {
            return if (jsonObject == null) {
                // A null object gives the all-defaults instance through the no-arg constructor
                // that Kotlin generates when every parameter has a default.
                ActivityPictureConf::class.java.getDeclaredConstructor().apply {
                    isAccessible = true
                }.newInstance()
            } else {
                val time = jsonObject.optLong("time")
                val centerImg = jsonObject.optString("center")
                val bottomImg = jsonObject.optString("bottom")
                val bgImg = jsonObject.optString("bg")

                ActivityPictureConf(
                    time, centerImg, bottomImg, bgImg,
                )

            }
        }
    }

}
