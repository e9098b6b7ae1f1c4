package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit

import org.json.JSONObject

class LearningTrainingReportConf(
    /**
     * 学习过程
     * 0 不支持
     * 1 支持
     * 默认：1
     */
    val canStudyProcess: Boolean = true,

    /**
     * 学完条件
     * 默认 100 课程全部完成
     */
    val studyCompleteCondition: Int = 100
) {
    companion object {
        fun create(jsonObject: JSONObject?): LearningTrainingReportConf {
            if (jsonObject == null) {
                // With every parameter defaulted, Kotlin emits a no-argument constructor, so null
                // input yields the declared defaults: true and 100.
                val constructor = LearningTrainingReportConf::class.java.getDeclaredConstructor()
                constructor.isAccessible = true
                return constructor.newInstance()
            }
            // optInt falls back to 100 for a missing key, so an absent completion condition keeps
            // its default of 100.
            return LearningTrainingReportConf(
                canStudyProcess = jsonObject.optInt("study_process").convertToBooleanByBit(),
                studyCompleteCondition = jsonObject.optInt("study_complete_condition", 100)
            )
        }
    }
}
