/*
 * Supplies, on each invoke, a new empty concurrent map from String keys to the manager's
 * ConferencePublicationObserver type.
 */
package com.nd.rtc.client

import com.nd.rtc.client.AbsLocalStreamManager.ConferencePublicationObserver
import java.util.concurrent.ConcurrentHashMap

private object VideoDevicePublicationObserverMapFactory : () ->ConcurrentHashMap<String, ConferencePublicationObserver> {

    override fun invoke() = ConcurrentHashMap<String, ConferencePublicationObserver>()
}
