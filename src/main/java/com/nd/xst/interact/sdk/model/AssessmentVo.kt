/*
 * Holds one assessment as returned by the api: its id, its type and the user counts for each
 * score. The Jackson and Gson annotations map the same JSON names.
 */
package com.nd.xst.interact.sdk.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName
import com.nd.xst.interact.sdk.db.model.XstUserAssessmentsModel

/**
 * Assessment vo
 * 评价数据（api数据）
 * @constructor Create empty Assessment vo
 */
class AssessmentVo {
    @JsonProperty("assessment_id")
    @SerializedName("assessment_id")
    var id: String? = null

    @JsonProperty("details")
    @SerializedName("details")
    var items: List<Item>? = null

    /**
     * Item
     * 评价明细（api数据）
     * @constructor Create empty Item
     */
    class Item {
        @JsonProperty("score")
        @SerializedName("score")
        var score = 0
        @JsonProperty("user_count")
        @SerializedName("user_count")
        var userCount: Long = 0
    }

    @JsonProperty("assessment_type")
    @SerializedName("assessment_type")
    var type: String? = null

    /**
     * Not annotated, so each mapper uses its default name for it; it holds a local
     * XstUserAssessmentsModel next to the api data.
     */
    var userAssessment: XstUserAssessmentsModel? = null
}
