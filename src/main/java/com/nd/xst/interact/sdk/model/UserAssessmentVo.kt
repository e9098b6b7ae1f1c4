/*
 * Carries one user assessment under snake_case JSON names that both Jackson and Gson recognise,
 * and converts it field by field into the database model XstUserAssessmentsModel.
 */
package com.nd.xst.interact.sdk.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName
import com.nd.xst.interact.sdk.db.model.XstUserAssessmentsModel

class UserAssessmentVo {
    @JsonProperty("assessment_id")
    @SerializedName("assessment_id")
    var assessmentId: String? = null

    @JsonProperty("assessment_type")
    @SerializedName("assessment_type")
    var assessmentType: String? = null

    @JsonProperty("score")
    @SerializedName("score")
    var score: Int? = null

    /**
     * Unlike the other fields this one is non-null and starts at 0, so an unset user ID reads as 0
     * rather than null.
     */
    @JsonProperty("user_id")
    @SerializedName("user_id")
    var userId: Long = 0

    /**
     * Builds a new model on every call and copies all four values, so a null score stays null.
     */
    fun toXstUserAssessmentModel(): XstUserAssessmentsModel {
        val xstUserAssessmentsModel = XstUserAssessmentsModel()
        xstUserAssessmentsModel.assessmentId = assessmentId
        xstUserAssessmentsModel.assessmentType = assessmentType
        xstUserAssessmentsModel.score = score
        xstUserAssessmentsModel.userId = userId
        return xstUserAssessmentsModel
    }
}
