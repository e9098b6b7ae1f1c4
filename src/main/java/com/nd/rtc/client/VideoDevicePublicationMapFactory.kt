/*
 * Supplies, on each invoke, a new empty concurrent map from String keys to Publication.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap
import owt.conference.Publication

private object VideoDevicePublicationMapFactory : () ->ConcurrentHashMap<String, Publication> {

    override fun invoke() = ConcurrentHashMap<String, Publication>()
}
