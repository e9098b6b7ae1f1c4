package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Signs in to the RTC service with the account type of the app.
 */
class LoginReq(@JsonProperty("type") var type: String? = null)
