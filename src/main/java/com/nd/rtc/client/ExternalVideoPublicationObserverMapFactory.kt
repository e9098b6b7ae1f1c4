/*
 * Creates a new, empty ConcurrentHashMap from String keys to
 * AbsLocalStreamManager.ConferencePublicationObserver values on each invoke call; the object holds
 * no state of its own.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

internal object ExternalVideoPublicationObserverMapFactory : Function0<ConcurrentHashMap<String, AbsLocalStreamManager.ConferencePublicationObserver>> {
  override fun invoke(): ConcurrentHashMap<String, AbsLocalStreamManager.ConferencePublicationObserver> {
    return ConcurrentHashMap()
  }
}
