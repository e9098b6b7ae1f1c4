/*
 * Each invoke returns a new, empty ConcurrentHashMap that maps String keys to LocalStream objects.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

import owt.base.LocalStream

internal object ExternalVideoStreamMapFactory : Function0<ConcurrentHashMap<String, LocalStream>> {
  override fun invoke(): ConcurrentHashMap<String, LocalStream> {
    return ConcurrentHashMap()
  }
}
