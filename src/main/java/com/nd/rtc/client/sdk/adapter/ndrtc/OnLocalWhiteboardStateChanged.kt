/*
 * Defers a local whiteboard state change through the same share-state callback the screen-cast
 * classes use, distinguished only by ShareType.DEFAULT_WHITEBOARD.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.ShareType

internal class OnLocalWhiteboardStateChanged(
        private val state: Int,
        private val error: Int
) : (IRtcEngineEventHandler) -> Unit {

    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onLocalShareStateChanged(ShareType.DEFAULT_WHITEBOARD, state, error)
    }
}
