/*
 * Creates a fresh, empty concurrent map from string keys to string values on each call.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

internal object ParticipantUserIdMapFactory : Function0<ConcurrentHashMap<String, String>> {
    override fun invoke(): ConcurrentHashMap<String, String> {
        return ConcurrentHashMap()
    }
}
