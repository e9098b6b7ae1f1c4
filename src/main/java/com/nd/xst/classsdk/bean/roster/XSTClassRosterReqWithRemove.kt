/*
 * Wraps the Long ids to remove under items, empty by default.
 */
package com.nd.xst.classsdk.bean.roster

import com.fasterxml.jackson.annotation.JsonProperty

data class XSTClassRosterReqWithRemove(
        @JsonProperty("items")
        val items: List<Long> = emptyList()
)
