/*
 * Creates a new, empty ConcurrentHashMap from nullable String keys to nullable conference
 * RemoteStream values on each invocation.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

import owt.conference.RemoteStream

object RemoteStreamIdsMapInitializer : () -> ConcurrentHashMap<String?, RemoteStream?> {
    override fun invoke(): ConcurrentHashMap<String?, RemoteStream?> {
        return ConcurrentHashMap()
    }
}
