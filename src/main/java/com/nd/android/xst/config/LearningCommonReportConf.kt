/*
 * Holds the study_process and study_pos report switches. create parses them from JSON or, for a
 * null object, takes them from the all-true no-argument constructor.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import org.json.JSONObject

class LearningCommonReportConf(
    val canStudyProcess: Boolean,
    val canStudyPos: Boolean
) {
    constructor() : this(
        canStudyProcess = true,
        canStudyPos = true
    )

    companion object {
        fun create(jsonObject: JSONObject?): LearningCommonReportConf {
            return if (jsonObject == null) {
                val mCreate = LearningCommonReportConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            } else {
                // Each key goes through optInt, so a missing key passes 0 to convertToBooleanByBit
                // rather than using the true default.
                LearningCommonReportConf(
                    canStudyProcess = jsonObject.optInt("study_process").convertToBooleanByBit(),
                    canStudyPos = jsonObject.optInt("study_pos").convertToBooleanByBit()
                )
            }
        }
    }
}
