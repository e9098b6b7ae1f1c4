/*
 * Creates a new, empty ConcurrentHashMap from String keys to Int values on each invocation.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

object RemoteStreamTypeMapInitializer : () -> ConcurrentHashMap<String, Int> {
    override fun invoke(): ConcurrentHashMap<String, Int> {
        return ConcurrentHashMap()
    }
}
