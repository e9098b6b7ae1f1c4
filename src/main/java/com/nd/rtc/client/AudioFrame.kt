/*
 * Holds raw audio sample bytes with their sample size, channel count and sample rate.
 */
package com.nd.rtc.client

class AudioFrame(
    val samples: ByteArray,
    val bytesPerSample: Int,
    val channels: Int,
    val samplesPerSec: Int
)
