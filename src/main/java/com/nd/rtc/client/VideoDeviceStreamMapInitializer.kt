/*
 * Each call returns a new, empty concurrent map from string keys to LocalStream values, usable as
 * a () -> map factory.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap
import owt.base.LocalStream

internal object VideoDeviceStreamMapInitializer : () -> ConcurrentHashMap<String, LocalStream> {
    override fun invoke(): ConcurrentHashMap<String, LocalStream> {
        return ConcurrentHashMap<String, LocalStream>()
    }
}
