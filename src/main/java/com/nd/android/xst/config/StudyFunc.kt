/*
 * Holds the study area's feature switches: null JSON gives the constructor defaults, while parsed
 * JSON turns each integer field into a Boolean through convertToBooleanByBit.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import org.json.JSONObject

/**
 * Not a data class, so instances compare by identity and have no copy.
 */
class StudyFunc(
    var live: Boolean = true,
    var notice: Boolean = true,
    var habit: Boolean = true,
    var activity: Boolean = true,
    val teachersMsg: Boolean = true,
    val studyReport: Boolean = true,
    var researchActivities: Boolean = false,
    val offlineTeaching: Boolean = true,
    val studySchedule: Boolean = true
) {

    companion object {
        fun create(jsonObject: JSONObject?): StudyFunc =
            if (jsonObject == null) {
                StudyFunc::class.java.getDeclaredConstructor()
                    .apply { isAccessible = true }.newInstance()
            } else {
                // Arguments are positional and must follow the constructor's parameter order; a
                // missing key reaches convertToBooleanByBit as optInt's 0 rather than taking the
                // defaults above.
                StudyFunc(
                    jsonObject.optInt("live").convertToBooleanByBit(),
                    jsonObject.optInt("notice").convertToBooleanByBit(),
                    jsonObject.optInt("habit").convertToBooleanByBit(),
                    jsonObject.optInt("activity").convertToBooleanByBit(),
                    jsonObject.optInt("teachers_msg").convertToBooleanByBit(),
                    jsonObject.optInt("report").convertToBooleanByBit(),
                    jsonObject.optInt("research_activities").convertToBooleanByBit(),
                    jsonObject.optInt("offline_teaching").convertToBooleanByBit(),
                    jsonObject.optInt("study_schedule").convertToBooleanByBit()
                )
            }
    }
}
