/*
 * Turns one StatsReportPrinter.StatsData snapshot into a logger Event for outbound network,
 * outbound or inbound audio, or outbound or inbound video. Each builder fills a fresh HashMap
 * under the KEY_* names and passes it, with one of the EVENT_* names, to Event.create. Numeric
 * stats are stored as their toString text, while codec, source, device id and uid values are put
 * in unchanged. The builders share no state, so they can be called in any order.
 */
package com.nd.rtc.client.utils

import com.nd.rtc.logger.Event

import java.util.HashMap

object SdkEvent {
    /**
     * The createLocal* builders use the outbound names and the createRemote* builders use the
     * inbound ones.
     */
    const val EVENT_OUTBOUND_AUDIO = "outbound_audio"
    const val EVENT_INBOUND_AUDIO = "inbound_audio"
    const val EVENT_OUTBOUND_VIDEO = "outbound_video"
    const val EVENT_INBOUND_VIDEO = "inbound_video"
    const val EVENT_OUTBOUND_NETWORK = "outbound_network"

    /**
     * Parameter keys shared by the builders: the same key, such as KEY_JITTER, appears in several
     * event types, and KEY_CURRENT_ROUND_TRIP_TIME is written as rtt.
     */
    const val KEY_UID = "uid"
    const val KEY_SOURCE = "source"
    const val KEY_CODEC = "codec"
    const val KEY_RESOLUTION = "resolution"
    const val KEY_BITRATE = "bitrate"
    const val KEY_FRAME_RATE = "frame_rate"
    const val KEY_DEVICE_ID = "device_id"
    const val KEY_JITTER = "jitter"
    const val KEY_PACKETS_LOST = "packets_lost"
    const val KEY_AUDIO_LEVEL = "audio_level"
    const val KEY_CURRENT_ROUND_TRIP_TIME = "rtt"
    const val KEY_AVAILABLE_OUT_GOING_BITRATE = "available_out_going_bitrate"
    const val KEY_FREEZE_RATE = "freeze_rate"

    /**
     * Carries only network-level figures: jitter, current round-trip time and available outgoing
     * bitrate, each as text.
     */
    fun createLocalNetworkEvent(statsData: StatsReportPrinter.StatsData): Event {
        val params = HashMap<String, Any>()
        params[KEY_JITTER] = statsData.jitter.toString()
        params[KEY_CURRENT_ROUND_TRIP_TIME] = statsData.currentRoundTripTime.toString()
        params[KEY_AVAILABLE_OUT_GOING_BITRATE] = statsData.availableOutgoingBitrate.toString()
        return Event.create(EVENT_OUTBOUND_NETWORK, params)
    }

    fun createLocalAudioEvent(statsData: StatsReportPrinter.StatsData): Event {
        val params = HashMap<String, Any>()
        params[KEY_SOURCE] = statsData.ids.audioSource
        params[KEY_CODEC] = statsData.audioCodec
        params[KEY_DEVICE_ID] = statsData.ids.audioDeviceId
        params[KEY_BITRATE] = statsData.audioBitrate.toString()
        params[KEY_AUDIO_LEVEL] = statsData.audioLevel.toString()
        params[KEY_JITTER] = statsData.jitter.toString()
        params[KEY_PACKETS_LOST] = statsData.audioPacketsLost.toString()
        return Event.create(EVENT_OUTBOUND_AUDIO, params)
    }

    /**
     * Has the same fields as createLocalAudioEvent, plus KEY_UID taken from ids.userId and
     * KEY_FREEZE_RATE from audioFreezeRate.
     */
    fun createRemoteAudioEvent(statsData: StatsReportPrinter.StatsData): Event {
        val params = HashMap<String, Any>()
        params[KEY_UID] = statsData.ids.userId
        params[KEY_SOURCE] = statsData.ids.audioSource
        params[KEY_CODEC] = statsData.audioCodec
        params[KEY_DEVICE_ID] = statsData.ids.audioDeviceId
        params[KEY_BITRATE] = statsData.audioBitrate.toString()
        params[KEY_AUDIO_LEVEL] = statsData.audioLevel.toString()
        params[KEY_JITTER] = statsData.jitter.toString()
        params[KEY_PACKETS_LOST] = statsData.audioPacketsLost.toString()
        params[KEY_FREEZE_RATE] = statsData.audioFreezeRate.toString()
        return Event.create(EVENT_INBOUND_AUDIO, params)
    }

    fun createLocalVideoEvent(statsData: StatsReportPrinter.StatsData): Event {
        val params = HashMap<String, Any>()
        params[KEY_SOURCE] = statsData.ids.videoSource
        params[KEY_CODEC] = statsData.videoCodec

        params[KEY_DEVICE_ID] = statsData.ids.videoDeviceId
        params[KEY_BITRATE] = statsData.videoBitrate.toString()
        // Resolution is a single string built from width and height; for example, width 1280 and
        // height 720 give 1280x720.
        params[KEY_RESOLUTION] = "${statsData.width}x${statsData.height}"
        params[KEY_FRAME_RATE] = statsData.frameRate.toString()
        params[KEY_JITTER] = statsData.jitter.toString()
        params[KEY_PACKETS_LOST] = statsData.videoPacketsLost.toString()
        return Event.create(EVENT_OUTBOUND_VIDEO, params)
    }

    /**
     * Has the same fields as createLocalVideoEvent plus KEY_FREEZE_RATE; unlike
     * createRemoteAudioEvent, it sets no KEY_UID.
     */
    fun createRemoteVideoEvent(statsData: StatsReportPrinter.StatsData): Event {
        val params = HashMap<String, Any>()
        params[KEY_SOURCE] = statsData.ids.videoSource
        params[KEY_CODEC] = statsData.videoCodec

        params[KEY_DEVICE_ID] = statsData.ids.videoDeviceId
        params[KEY_BITRATE] = statsData.videoBitrate.toString()
        params[KEY_RESOLUTION] = "${statsData.width}x${statsData.height}"
        params[KEY_FRAME_RATE] = statsData.frameRate.toString()
        params[KEY_JITTER] = statsData.jitter.toString()
        params[KEY_PACKETS_LOST] = statsData.videoPacketsLost.toString()
        params[KEY_FREEZE_RATE] = statsData.videoFreezeRate.toString()
        return Event.create(EVENT_INBOUND_VIDEO, params)
    }
}
