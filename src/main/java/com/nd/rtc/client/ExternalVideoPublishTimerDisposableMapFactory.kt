/*
 * Each invoke returns a new, empty ConcurrentHashMap that maps String keys to RxJava Disposable
 * handles.
 */
package com.nd.rtc.client

import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap

internal object ExternalVideoPublishTimerDisposableMapFactory : Function0<ConcurrentHashMap<String, Disposable>> {
  override fun invoke(): ConcurrentHashMap<String, Disposable> {
    return ConcurrentHashMap()
  }
}
