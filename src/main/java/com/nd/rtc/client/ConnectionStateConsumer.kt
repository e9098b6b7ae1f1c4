/*
 * Consumer that forwards one fixed connection state and reason pair to each event handler it is
 * applied to.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

class ConnectionStateConsumer(private val state: Int, private val reason: Int) : Consumer<IRtcEngineEventHandler> {

    override fun accept(t: IRtcEngineEventHandler) {
        t.onConnectionStateChanged(state, reason)
    }
}
