/*
 * Forwards a first-decoded screen-cast event for this listener's user to an engine event handler,
 * with -1 in both middle arguments and the manager's elapsed time.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal class FirstScreenCastDecodedConsumer(private val listener: RemoteStreamManager.RemoteVideoTrackListener) : Consumer<IRtcEngineEventHandler> {
    override fun accept(handler: IRtcEngineEventHandler) {
        handler.onFirstRemoteScreenCastDecoded(listener.userId,
            -1,
            -1,
            listener.manager.getElapsed())
    }
}
