/*
 * Delivers an array of speaker volume entries to the event handler's onAudioVolumeIndication
 * callback, always passing 0 as the second argument.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 通知 音量信息
 */
class SpeakerStatusChangedConsumer( private val speakers : Array<IRtcEngineEventHandler.AudioVolumeInfo> ) : Consumer<IRtcEngineEventHandler>
{

    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onAudioVolumeIndication(speakers, 0)
    }
}
