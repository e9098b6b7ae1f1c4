/*
 * Builds a new, empty ConcurrentHashMap from String keys to VideoEncoderConfiguration values each
 * time it is invoked, so separate calls get separate maps.
 */
package com.nd.rtc.client

import com.nd.rtc.client.config.VideoEncoderConfiguration

import java.util.concurrent.ConcurrentHashMap

internal object ExternalVideoEncoderConfigurationMapFactory : Function0<ConcurrentHashMap<String, VideoEncoderConfiguration>> {
  override fun invoke(): ConcurrentHashMap<String, VideoEncoderConfiguration> {
    return ConcurrentHashMap()
  }
}
