/*
 * Request body carrying one title, which Jackson writes under key title.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonProperty

class CensorCheckReq(@JsonProperty("title") var title: String)
