/*
 * Holds no state, so one shared instance serves every dispatch; invoking it calls
 * onRequestVideoEnabled.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal object RtcEngineEventHandlerOnRequestVideoEnabled : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onRequestVideoEnabled()
    }
}
