/*
 * Carries a ticket string and an optional server time, mapped from snake_case JSON keys.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend

import com.google.gson.annotations.SerializedName

data class PlatformTicketRspVo(
        @SerializedName("ticket") var ticket: String,
        @SerializedName("server_time") var serverTime: String?)
