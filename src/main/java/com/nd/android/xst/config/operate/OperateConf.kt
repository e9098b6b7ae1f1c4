/*
 * Builds the operations configuration from a JSON object by passing three child objects to the
 * create factories of ActivityPictureConf, SpecialEventPopupConf and HomeConf. A null object
 * instead gives an instance whose three parts come from each class's no-arg constructor.
 */
package com.nd.android.xst.config.operate

import org.json.JSONObject

data class OperateConf(
    val activityPictureConf: ActivityPictureConf?,
    val specialEventPopupConf: SpecialEventPopupConf?,
    val centerImg: HomeConf?
) {
    // Defaults are built through each class's declared no-arg constructor, which may be private
    constructor() : this(
        ActivityPictureConf::class.java.getDeclaredConstructor().let { declaredConstructor ->
            declaredConstructor.isAccessible = true
            declaredConstructor.newInstance()
        },
        SpecialEventPopupConf::class.java.getDeclaredConstructor().let { declaredConstructor ->
            declaredConstructor.isAccessible = true
            declaredConstructor.newInstance()
        },
        HomeConf::class.java.getDeclaredConstructor().let { declaredConstructor ->
            declaredConstructor.isAccessible = true
            declaredConstructor.newInstance()
        }
    )

    companion object {

        // optJSONObject returns null when a key is absent or not an object, so each child factory
        // must accept null; centerImg is filled from "home_config".
        fun create(jsonObject: JSONObject?): OperateConf = when(jsonObject) {
            // Reflectively calls the secondary no-arg constructor above, so null input yields
            // three default parts rather than null fields.
            null -> OperateConf::class.java.getDeclaredConstructor().let { declaredConstructor ->
                declaredConstructor.isAccessible = true
                declaredConstructor.newInstance()
            }
            else -> OperateConf(
                ActivityPictureConf.create(jsonObject.optJSONObject("activity_pic")),
                SpecialEventPopupConf.create(jsonObject.optJSONObject("special_event_popup")),
                HomeConf.create(jsonObject.optJSONObject("home_config"))
            )
        }
    }
}
