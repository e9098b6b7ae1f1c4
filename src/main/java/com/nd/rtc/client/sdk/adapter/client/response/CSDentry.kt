/*
 * Holds one file-system entry parsed from JSON, with its metadata and an optional nested InodeBean
 * for the inode data. Unknown JSON keys are ignored, so extra server fields do not break parsing.
 * Every setter is private, so other Kotlin code can read these values but cannot reassign them
 * once parsed.
 */
package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class CSDentry : Serializable {
    @JsonProperty("create_at")
    var create_at: Long = 0
        private set
    @JsonProperty("dentry_id")
    var dentry_id: String? = null
        private set

    /**
     * Numeric fields such as this one stay at 0 when the JSON leaves them out, so 0 cannot be told
     * apart from a missing value.
     */
    @JsonProperty("expire_at")
    var expire_at: Long = 0
        private set
    @JsonProperty("flag")
    var flag: Long = 0
        private set

    @JsonProperty("folder")
    var folder: Boolean = false
        private set
    @JsonProperty("hits")
    var hits: Long = 0
        private set

    @JsonProperty("inode")
    var inode: InodeBean? = null
        private set
    @JsonProperty("inode_id")
    var inode_id: String? = null
        private set

    @JsonProperty("name")
    var name: String? = null
        private set
    @JsonProperty("parent_id")
    var parent_id: String? = null
        private set

    @JsonProperty("path")
    var path: String? = null
        private set
    @JsonProperty("scope")
    var scope: Long = 0
        private set

    /**
     * This key is camelCase, unlike the snake_case keys around it, so the JSON name must match it
     * exactly.
     */
    @JsonProperty("serviceName")
    var serviceName: String? = null
        private set
    @JsonProperty("service_id")
    var service_id: String? = null
        private set

    @JsonProperty("type")
    var type: Long = 0
        private set
    @JsonProperty("uid")
    var uid: Long = 0
        private set

    @JsonProperty("update_at")
    var update_at: Long = 0
        private set

}
