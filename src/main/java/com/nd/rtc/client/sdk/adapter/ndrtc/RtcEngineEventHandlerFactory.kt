package com.nd.rtc.client.sdk.adapter.ndrtc

internal class RtcEngineEventHandlerFactory(val engine: NdrtcSdkEngine) : () -> RtcEngineEventHandler {
    override fun invoke(): RtcEngineEventHandler {
        // Every call builds a new handler, bound to this factory and its engine.
        return RtcEngineEventHandler(this)
    }
}
