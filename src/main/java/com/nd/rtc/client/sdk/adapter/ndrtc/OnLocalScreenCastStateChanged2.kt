/*
 * Forwards a local screen-cast state change as a default screen share, with the same body as
 * OnLocalScreenCastStateChanged1 and OnLocalScreenCastStateChanged3.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.ShareType

internal class OnLocalScreenCastStateChanged2(
        private val state: Int,
        private val error: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onLocalShareStateChanged(ShareType.DEFAULT_SCREEN, state, error)
    }
}
