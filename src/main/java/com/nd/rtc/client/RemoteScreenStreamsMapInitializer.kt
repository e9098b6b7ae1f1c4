/*
 * Creates a new, empty ConcurrentHashMap from nullable String keys to conference RemoteStream
 * values on each invocation.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

import owt.conference.RemoteStream

object RemoteScreenStreamsMapInitializer : () -> ConcurrentHashMap<String?, RemoteStream> {
    override fun invoke(): ConcurrentHashMap<String?, RemoteStream> {
        return ConcurrentHashMap()
    }
}
