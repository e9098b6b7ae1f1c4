/*
 * Stores the fields of a first remote screen-cast frame event so the callback can be delivered
 * later to whatever handler invoke receives.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class OnFirstRemoteScreenCastFrame(
        private val uid: String,
        private val width: Int,
        private val height: Int,
        private val elapsed: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onFirstRemoteScreenCastFrame(uid, width, height, elapsed)
    }
}
