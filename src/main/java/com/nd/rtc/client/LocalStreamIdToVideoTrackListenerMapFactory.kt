/*
 * Each invoke returns a new, empty ConcurrentHashMap that maps String keys to VideoTrackListener
 * instances.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

internal object LocalStreamIdToVideoTrackListenerMapFactory : Function0<ConcurrentHashMap<String, VideoTrackListener>> {
  override fun invoke(): ConcurrentHashMap<String, VideoTrackListener> {
    return ConcurrentHashMap()
  }
}
