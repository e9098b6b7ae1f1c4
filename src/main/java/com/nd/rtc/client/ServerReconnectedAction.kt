/*
 * On server reconnection, republishes local streams and resubscribes to remote ones, both using
 * the client's audio and video enable flags.
 */
package com.nd.rtc.client

import io.reactivex.functions.Action

/**
 * 服务端重连
 */
internal class ServerReconnectedAction(private val observer: NdConferenceClient.ConferenceClientObserver) : Action
{
    override fun run()
    {
        // Publishing runs before subscribing, and both read the flags as they stand when the
        // action runs.
        observer.client.localStreamManager.publishOnServerReconnected(observer.client.enableAudio, observer.client.enableVideo)
        observer.client.remoteStreamManager.subscribeOnServerReconnected(observer.client.enableAudio, observer.client.enableVideo)
    }

}
