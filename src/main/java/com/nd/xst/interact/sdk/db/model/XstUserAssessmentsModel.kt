/*
 * DBFlow row recording one user's score for an assessment. The 1/0 assessed flag is read through
 * isAssess and changed by setAssess or setNoAssess. toUserAssessmentVo copies only the assessment
 * id and type.
 */
package com.nd.xst.interact.sdk.db.model

import com.nd.xst.interact.sdk.model.UserAssessmentVo
import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * 用户的评分(对象)
 */
class XstUserAssessmentsModel(
        var id: Long = 0,

        var userId: Long = 0,

        var assessmentId: String? = null,

        var assessmentType: String? = null,

        var score: Int? = null,

        // 1:评过分 0:没有评分
        var assessed: Int,

        var createTime: Long,

        var appId: String? = null

) : BaseModel() {

    /**
     * Starts with assessed at 0, so a fresh row reads as not assessed.
     */
    constructor() : this(0, 0, "", "", 0, 0, 0)

    fun toUserAssessmentVo(): UserAssessmentVo {
        return UserAssessmentVo().apply {
            assessmentId = this@XstUserAssessmentsModel.assessmentId
            assessmentType = this@XstUserAssessmentsModel.assessmentType
        }
    }

    /**
     * Any value other than 1 reads as false.
     */
    val isAssess get() = assessed == 1

    fun setAssess() {
        assessed = 1
    }

    fun setNoAssess() {
        assessed = 0
    }

}
