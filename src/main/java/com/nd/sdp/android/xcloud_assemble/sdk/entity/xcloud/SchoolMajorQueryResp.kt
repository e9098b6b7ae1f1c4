/*
 * Holds one page of school majors: the matched items plus a total count, which may be larger than
 * the list. Every field has a default, so an empty response still yields an empty list rather than
 * null.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.xcloud

import com.google.gson.annotations.SerializedName

data class SchoolMajorQueryResp(
        @SerializedName("items")
        val items: List<Item> = listOf(),
        @SerializedName("total")
        val total: Int? = 0
) {
    /**
     * Each item links a school's own major code, id and name to a shared major_code; empty strings
     * stand in for absent fields.
     */
    data class Item(
            @SerializedName("major_code")
            val majorCode: String? = "",
            @SerializedName("school_id")
            val schoolId: String? = "",
            @SerializedName("school_major_code")
            val schoolMajorCode: String? = "",
            @SerializedName("school_major_id")
            val schoolMajorId: String? = "",
            @SerializedName("school_major_name")
            val schoolMajorName: String? = ""
    )
}
