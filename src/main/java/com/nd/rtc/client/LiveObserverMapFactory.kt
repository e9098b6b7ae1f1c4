/*
 * Returns a new, empty concurrent map from string keys to live observers on every call.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap
import owt.conference.Live

internal object LiveObserverMapFactory : Function0<ConcurrentHashMap<String, Live.LiveObserver>> {
    override fun invoke(): ConcurrentHashMap<String, Live.LiveObserver> {
        return ConcurrentHashMap()
    }
}
