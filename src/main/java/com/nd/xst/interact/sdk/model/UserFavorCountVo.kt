/*
 * Data class that pairs a user ID with that user's favorites count, both read from JSON.
 */
package com.nd.xst.interact.sdk.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserFavorCountVo(
        @JsonProperty(value = "user_id") var userId: Long,
        @JsonProperty(value = "count") var count: Int)
