/*
 * A function object that builds a new, empty ConcurrentHashMap from String keys to owt
 * Subscription values on each call.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap
import owt.conference.Subscription

internal object SubscriptionMapInitializer : () -> ConcurrentHashMap<String, Subscription> {
    override fun invoke(): ConcurrentHashMap<String, Subscription> {
        return ConcurrentHashMap()
    }
}
