/*
 * Supplies, on each invocation, a new RtcEngineEventHandlerImpl bound to the video call given at
 * construction.
 */
package com.nd.rtc.client.call.impl

/**
 * NdRtcVideoCallImpl RtcEventHandler Handler
 */

internal class NdRtcVideoCallImplRtcEventHandler(private val videoCall: NdRtcVideoCallImpl) : (() -> RtcEngineEventHandlerImpl) {

    override fun invoke(): RtcEngineEventHandlerImpl {
        return RtcEngineEventHandlerImpl(videoCall)
    }

}
