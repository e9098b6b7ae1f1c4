/*
 * Wraps an audio route value so an RxJava consumer can hand it to an event handler's
 * onAudioRouteChanged callback.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 通知 音频路由状态改变
 */
class AudioRoutingChangedConsumer(val routing : Int) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onAudioRouteChanged(routing)
    }
}
