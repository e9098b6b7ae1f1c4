/*
 * Supplies, on each invoke, a new empty concurrent map from String keys to VideoCapturer.
 */
package com.nd.rtc.client

import java.util.concurrent.ConcurrentHashMap
import owt.base.VideoCapturer

private object VideoDeviceCapturerMapFactory : () ->ConcurrentHashMap<String, VideoCapturer> {

    override fun invoke() = ConcurrentHashMap<String, VideoCapturer>()
}
