/*
 * Wraps the roster entries to add under items, empty by default.
 */
package com.nd.xst.classsdk.bean.roster

import com.fasterxml.jackson.annotation.JsonProperty

data class XSTClassRosterReqWithAdd(
        @JsonProperty("items")
        val items: List<XSTClassRosterReq> = emptyList()
)
