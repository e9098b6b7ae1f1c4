/*
 * Forwards a first-decoded remote video event for this listener's user and video device to an
 * engine event handler, with -1 in both middle arguments and the manager's elapsed time.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal class FirstRemoteVideoDecodedConsumer(private val listener: RemoteStreamManager.RemoteVideoTrackListener) : Consumer<IRtcEngineEventHandler> {
    override fun accept(handler: IRtcEngineEventHandler) {
        handler.onFirstRemoteVideoDecoded(listener.userId,
            listener.remoteStream.videoDeviceId,
            -1,
            -1,
            listener.manager.getElapsed())
    }
}
