/*
 * Wraps a single Date read from the JSON key cur_time.
 */
package com.nd.rtc.client.sdk.adapter.client.response

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.util.Date

class CurrentTime(
        @JsonProperty("cur_time"
        ) var time: Date) : Serializable
