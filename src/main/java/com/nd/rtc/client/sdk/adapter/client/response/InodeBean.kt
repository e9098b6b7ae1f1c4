/*
 * Holds the inode data nested inside a CSDentry, including storage names, size, md5 and mime type.
 * Unknown JSON keys are ignored. The setters are private, so other code only reads these values.
 * Long fields default to 0 and String fields to null when a key is absent.
 */
package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class InodeBean : Serializable {

    @JsonProperty("bucket_name")
    var bucket_name: String? = null
        private set
    @JsonProperty("create_at")
    var create_at: Long = 0
        private set
    @JsonProperty("ext")
    var ext: String? = null
        private set
    @JsonProperty("inode_id")
    var inode_id: String? = null
        private set
    @JsonProperty("links")
    var links: Long = 0
        private set
    @JsonProperty("md5")
    var md5: String? = null
        private set
    @JsonProperty("mime")
    var mime: String? = null
        private set
    @JsonProperty("object_name")
    var object_name: String? = null
        private set
    @JsonProperty("size")
    var size: Long = 0
        private set
    @JsonProperty("update_at")
    var update_at: Long = 0
        private set

    fun InodeBean() {}
}
