/*
 * Stateless singleton event that hands each handler it is invoked on a freshly created empty
 * volume array.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

object AudioVolumeIndicationEmpty : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onAudioVolumeIndication(arrayOf())
    }

}
