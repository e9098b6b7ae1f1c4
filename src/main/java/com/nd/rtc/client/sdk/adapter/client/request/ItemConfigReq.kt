/*
 * Config request naming the device, which defaults to Build.MODEL, plus a nullable uid.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import android.os.Build

import com.fasterxml.jackson.annotation.JsonProperty

class ItemConfigReq(@JsonProperty("device") var device: String = Build.MODEL,
        @JsonProperty("uid") var uid: String?
)
