/*
 * Each invocation builds and returns a separate empty ConcurrentHashMap from String to Boolean.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap

internal object SubscriptionVideoLocalMuteMapInitializer : () -> ConcurrentHashMap<String, Boolean> {
    override fun invoke(): ConcurrentHashMap<String, Boolean> {
        return ConcurrentHashMap()
    }
}
