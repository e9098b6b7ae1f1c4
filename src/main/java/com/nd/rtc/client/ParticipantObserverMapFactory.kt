/*
 * Creates a fresh, empty concurrent map from string keys to participant observers each time it is
 * invoked.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap
import owt.conference.Participant

internal object ParticipantObserverMapFactory : Function0<ConcurrentHashMap<String, Participant.ParticipantObserver>> {
    override fun invoke(): ConcurrentHashMap<String, Participant.ParticipantObserver> {
        return ConcurrentHashMap()
    }
}
