/*
 * Each call returns a new, empty concurrent map from string keys to AtomicBoolean flags, usable as
 * a () -> map factory.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal object VideoDevicePublishingMapInitializer : () -> ConcurrentHashMap<String, AtomicBoolean> {
    override fun invoke(): ConcurrentHashMap<String, AtomicBoolean> {
        return ConcurrentHashMap<String, AtomicBoolean>()
    }
}
