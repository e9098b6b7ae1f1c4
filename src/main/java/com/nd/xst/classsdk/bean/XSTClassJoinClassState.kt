/*
 * Reads a join state code and tests it against three fixed values; a null code or any other code
 * makes all three tests false.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassJoinClassState {
    @JsonProperty("code")
    var code: String? = null

    fun isJoined(): Boolean {
        return JOINED == code
    }

    fun isJoinAudit(): Boolean {
        return JOIN_AUDIT == code
    }

    fun isNotJoined(): Boolean {
        return NOT_JOINED == code
    }

    private val JOINED = "JOINED"
    private val JOIN_AUDIT = "JOIN_AUDIT"
    private val NOT_JOINED = "NOT_JOINED"
}
