/*
 * Pairs a guardian id with a relation string, both read from JSON; it is Serializable.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class XSTClassMemberGuardians : Serializable {
    @JsonProperty("guardian_id")
    var guardianId: Long = 0
    @JsonProperty("relation")
    var relation: String? = null
}
