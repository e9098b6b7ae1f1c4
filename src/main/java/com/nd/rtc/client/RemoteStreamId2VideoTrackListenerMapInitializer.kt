/*
 * Creates a new, empty ConcurrentHashMap from nullable String keys to VideoTrackListener values on
 * each invocation.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

object RemoteStreamId2VideoTrackListenerMapInitializer : () -> ConcurrentHashMap<String?, VideoTrackListener> {
    override fun invoke(): ConcurrentHashMap<String?, VideoTrackListener> {
        return ConcurrentHashMap()
    }
}
