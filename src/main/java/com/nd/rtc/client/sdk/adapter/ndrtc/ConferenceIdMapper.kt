/*
 * Maps any ConferenceId to the integer 0 without reading its content.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId

import io.reactivex.functions.Function

internal object ConferenceIdMapper: Function<ConferenceId, Int> {
    override fun apply(it: ConferenceId) = 0
}
