/*
 * Creates a new, empty ConcurrentHashMap from nullable String keys to nullable mutable lists of
 * RemoteStream on each invocation.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

import owt.conference.RemoteStream

object RemoteStreamsMapInitializer : () -> ConcurrentHashMap<String?, MutableList<RemoteStream?>?> {
    override fun invoke(): ConcurrentHashMap<String?, MutableList<RemoteStream?>?> {
        return ConcurrentHashMap()
    }
}
