/*
 * Maps the strings "audio", "video" and "av" to track kinds; kindOf matches exactly, so any other
 * string, including case variants, gives UN_KNOW.
 */
package com.nd.rtc.client.sdk.adapter

enum class TrackKind(val kind: String) {
    AUDIO("audio"), VIDEO("video"), AUDIO_AND_VIDEO("av"), UN_KNOW("unknow");

    companion object {

        fun kindOf(kind: String): TrackKind {
            when (kind) {
                "audio" -> return AUDIO
                "video" -> return VIDEO
                "av" -> return AUDIO_AND_VIDEO
                else -> return TrackKind.UN_KNOW
            }
        }
    }
}
