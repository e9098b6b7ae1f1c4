/*
 * Produces a new VideoCallSignalProcess bound to this factory's implementation on each invocation.
 */
package com.nd.rtc.client.call.impl

internal class VideoCallSignalProcessFactory(val impl: NdRtcVideoCallImpl) : () -> VideoCallSignalProcess {
    override fun invoke(): VideoCallSignalProcess {
        return VideoCallSignalProcess(this)
    }
}
