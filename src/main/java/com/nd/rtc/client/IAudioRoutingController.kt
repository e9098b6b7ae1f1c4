/*
 * Contract for audio output routing: setup, monitoring, event forwarding, speakerphone default and
 * disposal.
 */
package com.nd.rtc.client

interface IAudioRoutingController {

    fun dispose()

    fun initialize(): Int

    fun resetAudioRouting()

    fun sendEvent(event: Int, arg: Int)

    fun setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker: Boolean)

    fun startMonitoring(): Boolean

    fun stopMonitoring()
}
