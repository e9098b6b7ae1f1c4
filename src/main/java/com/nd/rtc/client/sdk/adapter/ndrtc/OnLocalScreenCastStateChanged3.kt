/*
 * Reports its stored state and error through the share-state callback under
 * ShareType.DEFAULT_SCREEN, matching the other two screen-cast classes exactly.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.ShareType

internal class OnLocalScreenCastStateChanged3(
        private val state: Int,
        private val error: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onLocalShareStateChanged(ShareType.DEFAULT_SCREEN, state, error)
    }
}
