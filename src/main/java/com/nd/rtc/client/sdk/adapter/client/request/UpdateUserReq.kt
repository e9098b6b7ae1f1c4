/*
 * Request body updating a user's nick_name and avatar_url, either of which may be null.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

class UpdateUserReq(
        @JsonProperty("nick_name") var nickName: String?,
        @JsonProperty("avatar_url") var avatarUrl: String?)
