/*
 * Defers a local screen-cast state change, reporting it to the handler's generic share-state
 * callback tagged as the default screen share type.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.ShareType

internal class OnLocalScreenCastStateChanged1(
        private val state: Int,
        private val error: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onLocalShareStateChanged(ShareType.DEFAULT_SCREEN, state, error)
    }
}
