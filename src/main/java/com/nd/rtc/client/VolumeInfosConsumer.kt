/*
 * Delivers an array of speaker volume entries to onAudioVolumeIndication with 0 as the second
 * argument; it is built from the observer's collected volumes.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 通知 音量信息
 */
class VolumeInfosConsumer( private val speakers : Array<IRtcEngineEventHandler.AudioVolumeInfo> ) : Consumer<IRtcEngineEventHandler>
{

    override fun accept(eventHandler: IRtcEngineEventHandler)
    {
        eventHandler.onAudioVolumeIndication(speakers, 0)
    }
}
