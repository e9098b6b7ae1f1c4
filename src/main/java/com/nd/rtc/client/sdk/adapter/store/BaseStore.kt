/*
 * Wraps a synchronous local lookup and a network fetch as one read stream. local() turns the
 * flatLocal() result into an Observable, and query() chains it before network(). Subclasses supply
 * flatLocal(), network(), saveToLocal() and bind().
 */
package com.nd.rtc.client.sdk.adapter.store

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

abstract class BaseStore <T> {

    // emits the locally stored data first, then the data fetched from the network
    fun query(): Observable<T> {
        return Observable.concat(local(), network())
    }

    /**
     * flatLocal() runs on each subscription, not when local() is called. A null result or an empty
     * list completes without emitting anything. Only a null non-list result becomes an error, and
     * only when notFoundError is true.
     */
    fun local(notFoundError: Boolean = false): Observable<T> {
        return Observable.create { emitter ->
            try {
                val result = flatLocal()

                if (result is List<*>) {
                    if (result.isNotEmpty())
                        emitter.onNext(result)
                }
                else {
                    if (result != null)
                        emitter.onNext(result)
                    else if (notFoundError)
                        emitter.onError(Throwable("not found local data:${javaClass.simpleName}"))
                }

                // concat in query() subscribes to network() only after this completion.
                emitter.onComplete()
            } catch (t: Exception) {
                // Any exception thrown by flatLocal() ends the stream here, so query() then never
                // reaches network().
                emitter.onError(t)
            }
        }
    }

    protected abstract fun flatLocal(): T?

    abstract fun network(): Observable<T>

    abstract fun saveToLocal(data: T)

    abstract fun bind(): Observable<T>
}
