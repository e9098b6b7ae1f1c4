/*
 * Supplies, on each invoke, a new empty concurrent map from String keys to RxJava Disposable
 * handles.
 */
package com.nd.rtc.client

import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

private object VideoDevicePublishTimerDisposableMapFactory : () ->ConcurrentHashMap<String, Disposable> {

    override fun invoke() = ConcurrentHashMap<String, Disposable>()
}
