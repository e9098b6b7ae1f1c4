/*
 * Holds two optional IM group ids for a class; either stays null when the JSON omits it.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class XSTClassGroupInfo : Serializable {
    @JsonProperty("class_im_group_id")
    var classImGroupId: Long? = null
    @JsonProperty("guardian_im_group_id")
    var guardianImGroupId: Long? = null
}
