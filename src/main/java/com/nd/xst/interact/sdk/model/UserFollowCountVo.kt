/*
 * Data class that pairs a user ID with that user's follow count, bound from the user_id and count
 * properties.
 */
package com.nd.xst.interact.sdk.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserFollowCountVo(
        @JsonProperty(value = "user_id") var userId: Long,
        @JsonProperty(value = "count") var count: Int)
