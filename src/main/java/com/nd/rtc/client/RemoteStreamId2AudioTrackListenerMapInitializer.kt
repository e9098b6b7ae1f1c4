/*
 * Creates a new, empty ConcurrentHashMap from nullable String keys to AudioTrackListener values on
 * each invocation.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

object RemoteStreamId2AudioTrackListenerMapInitializer : () -> ConcurrentHashMap<String?, AudioTrackListener> {
    override fun invoke(): ConcurrentHashMap<String?, AudioTrackListener> {
        return ConcurrentHashMap()
    }
}
