/*
 * Holds one tag entry: its order, dimension id, tag id and name. Each field maps to a snake_case
 * JSON key for both Gson and Jackson, and orderNum defaults to 0.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

class NdrTagItem {

    @SerializedName("order_num")
    @JsonProperty("order_num")
    var orderNum: Int = 0
    @SerializedName("tag_dimension_id")
    @JsonProperty("tag_dimension_id")
    var tagDimensionId: String? = null
    @SerializedName("tag_id")
    @JsonProperty("tag_id")
    var tagId: String? = null
    @SerializedName("tag_name")
    @JsonProperty("tag_name")
    var tagName: String? = null
}
