package com.nd.rtc.client.sdk.adapter.ndrtc

internal class RtcEngineEventHandlerFactory(val engine: NdrtcSdkEngine) : () -> RtcEventHandler {
    override fun invoke(): RtcEventHandler {
        // Every call builds a new handler, bound to this factory's engine.
        return RtcEventHandler(engine)
    }
}
