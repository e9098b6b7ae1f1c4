package com.nd.xst.interact.sdk.model.body

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * The body that scores a resource: the assessment type and the score.
 */
class UserAssessmentBody {
    @JsonProperty("type")
    @SerializedName("type")
    var type: String? = null

    @JsonProperty("score")
    @SerializedName("score")
    var score: Int = 0
}
