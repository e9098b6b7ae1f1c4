package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 通知 音量最大者
 */
class MainSpeakerChangedConsumer(val userId: String?) : Consumer<IRtcEngineEventHandler>
{
    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        // userId may be null and is forwarded as is, without a check.
        eventHandler.onActiveSpeakerChanged(userId)
    }
}
