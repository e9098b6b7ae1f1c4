/*
 * Each invoke returns a new, empty ConcurrentHashMap from String keys to AtomicBoolean flags,
 * which callers can update atomically.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal object ExternalVideoPublishingMapFactory : Function0<ConcurrentHashMap<String, AtomicBoolean>> {
  override fun invoke(): ConcurrentHashMap<String, AtomicBoolean> {
    return ConcurrentHashMap()
  }
}
