/*
 * Creates a fresh, empty concurrent map from string keys to record observers each time it is
 * invoked.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap
import owt.conference.Record

internal object RecordObserverMapFactory : Function0<ConcurrentHashMap<String, Record.RecordObserver>> {
    override fun invoke(): ConcurrentHashMap<String, Record.RecordObserver> {
        return ConcurrentHashMap()
    }
}
