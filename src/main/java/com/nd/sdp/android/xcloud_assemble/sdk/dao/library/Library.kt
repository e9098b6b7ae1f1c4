/*
 * Serializable entity for one content library, mapped from snake_case JSON keys through both Gson
 * and Jackson annotations.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.dao.library

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Library(content library, 内容库) entity.
 */
class Library : Serializable {

    companion object {

        private const val serialVersionUID = 1L
    }

    /**
     * Writable only inside the class, so outside code reads it as it came from deserialization.
     */
    @SerializedName("appid")
    @JsonProperty("appid")
    var appId: String? = null
        private set

    @SerializedName("catalog")
    @JsonProperty("catalog")
    var channelCode: String? = null

    @SerializedName("catalog_name")
    @JsonProperty("catalog_name")
    var channelName: String? = null

    @SerializedName("id")
    @JsonProperty("id")
    var libraryId: String? = null

    @SerializedName("remark")
    @JsonProperty("remark")
    private var remark: String? = null

    @SerializedName("sub_catalog")
    @JsonProperty("sub_catalog")
    var subChannelCode: String? = null

    @SerializedName("sub_catalog_name")
    @JsonProperty("sub_catalog_name")
    var subChannelName: String? = null

    @SerializedName("name")
    @JsonProperty("name")
    var topicName: String? = null

    @SerializedName("type")
    @JsonProperty("type")
    var topicType: String? = null

    /**
     * True only when remark equals this exact literal; a null remark gives false.
     */
    val isOutOfLibrary:Boolean
        get() = "旧内容库" == remark

    /**
     * Null parts are rendered as the text null, so a missing topic name yields e.g. Math-null; the
     * result is never actually null.
     */
    fun fetchUnitedName(): String? {
        return "$channelName-$topicName"
    }
}
