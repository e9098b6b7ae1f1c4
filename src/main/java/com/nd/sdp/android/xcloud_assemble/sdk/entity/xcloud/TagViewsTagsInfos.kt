/*
 * Holds a list of tags, each with a code, id and name, read from JSON.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.xcloud

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TagViewsTagsInfos(
        @SerializedName("items")
        val items: List<Item>
):Serializable {
    /**
     * Item implements Serializable too, because serializing the outer object also serializes each
     * tag in items.
     */
    data class Item(
            @SerializedName("tag_code")
            val tagCode: String,
            @SerializedName("tag_id")
            val tagId: String,
            @SerializedName("tag_name")
            val tagName: String
    ):Serializable
}
