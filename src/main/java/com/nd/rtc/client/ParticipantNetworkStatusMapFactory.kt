/*
 * Creates a fresh, empty concurrent map from string keys to integer statuses on each call.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

internal object ParticipantNetworkStatusMapFactory : Function0<ConcurrentHashMap<String, Int>> {
    override fun invoke(): ConcurrentHashMap<String, Int> {
        return ConcurrentHashMap()
    }
}
