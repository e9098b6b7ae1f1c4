/*
 * Creates a new, empty ConcurrentHashMap from nullable String keys to nullable owt.base
 * RemoteStream.StreamObserver values on each invocation.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

import owt.base.RemoteStream

object RemoteStreamId2ObserverMapInitializer : () -> ConcurrentHashMap<String?, RemoteStream.StreamObserver?> {
    override fun invoke(): ConcurrentHashMap<String?, RemoteStream.StreamObserver?> {
        return ConcurrentHashMap()
    }
}
