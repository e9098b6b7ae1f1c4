/*
 * Holds three entry switches for the famous-teacher area, filled from integer fields of a JSON
 * object through convertToBooleanByBit. When the object is null, the reflective no-argument
 * constructor applies the declared defaults instead.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import java.lang.reflect.Constructor
import org.json.JSONObject

/**
 * des： 名师汇/大师讲堂<br>
 *
 */
data class FamousTeacherGroupConf(
        @Protect
        val mainPage: Boolean = true, // 名师汇/大师讲堂入口

        @Protect
        val researchActivities: Boolean = false, // 外层发布文字帖

        @Protect
        val showResearchLive: Boolean = false // 教研热帖直播
) {

    companion object {

        @Protect
        fun create(jsonObject: JSONObject?): FamousTeacherGroupConf {
            // A missing key reads as 0 through optInt, so absent fields do not keep the declared
            // defaults here.
            return jsonObject?.let {
                FamousTeacherGroupConf(
                        it.optInt("c_main_page").convertToBooleanByBit(), // 名师汇/大师讲堂入口

                        it.optInt("c_research_activities").convertToBooleanByBit(), // 外层发布文字帖

                        it.optInt("c_show_research_live").convertToBooleanByBit()// 教研热帖直播
                )
            } ?: let {
                // The defaults differ per field: only mainPage is true, and the other two stay
                // false.
                val mCreate: Constructor<FamousTeacherGroupConf> =
                        FamousTeacherGroupConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            }
        }
    }
}
