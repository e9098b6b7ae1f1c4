/*
 * Each invoke returns a new, empty ConcurrentHashMap that maps String keys to Publication objects.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

import owt.conference.Publication

internal object ExternalVideoPublicationMapFactory : Function0<ConcurrentHashMap<String, Publication>> {
  override fun invoke(): ConcurrentHashMap<String, Publication> {
    return ConcurrentHashMap()
  }
}
