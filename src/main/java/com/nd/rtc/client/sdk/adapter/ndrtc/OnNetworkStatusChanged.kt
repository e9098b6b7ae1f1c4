/*
 * Carries an untyped list and delivers it to the handler as string-int pairs; the cast is
 * unchecked, so element types are not verified here.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnNetworkStatusChanged(
        private val data: List<*>
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        @Suppress("UNCHECKED_CAST")
        handler.onNetworkStatusChanged(data as List<Pair<String, Int>>)
    }
}
