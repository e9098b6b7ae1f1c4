/*
 * Turns the speaker volumes held by the audio volume observer into one volume event posted through
 * the client.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

/**
 * 采集到出声者
 */
internal class AudioVolumeCollectConsumer(val observer: NdConferenceClient.ConferenceAudioVolumeObserver) : Consumer<Boolean>
{
     override fun accept(it: Boolean)
     {
         // The Boolean argument is not read; the array is a new snapshot of the map's values,
         // empty when the map is empty.
         val speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo> = observer.mUserAudioVolumeMap.values.toTypedArray()
         observer.client.notifyEvent(VolumeInfosConsumer(speakers))
     }
}
