/*
 * Reports the user id of the loudest speaker to an event handler's onActiveSpeakerChanged
 * callback.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 通知 音量最大者
 */
class MainSpeakerChangedConsumer(val userId: String) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onActiveSpeakerChanged(userId)
    }
}
