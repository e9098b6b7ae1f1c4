/*
 * Each invoke call returns a new, empty thread-safe map from String keys to ExternalVideoCapturer
 * instances; null keys or values are rejected.
 */
package com.nd.rtc.client

import com.nd.rtc.client.capturer.ExternalVideoCapturer

import java.util.concurrent.ConcurrentHashMap

internal object ExternalVideoCapturerMapFactory : Function0<ConcurrentHashMap<String, ExternalVideoCapturer>> {
  override fun invoke(): ConcurrentHashMap<String, ExternalVideoCapturer> {
    return ConcurrentHashMap()
  }
}
