/*
 * Holds the filters for a school major query, and both may be left null.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.xcloud

import com.google.gson.annotations.SerializedName

data class SchoolMajorQuery(
        @SerializedName("major_code")
        val majorCode: String? = null,
        @SerializedName("keyword")
        val keyword: String? = null
)
