/*
 * Adds each live subscription to a shared CompositeDisposable and removes it again on dispose or
 * termination. Clearing the composite then cancels every running stream, and finished streams are
 * not kept in it.
 */
package com.nd.rtc.client.call.impl

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposableObservableTransformer<T>(private var compositeDisposable: CompositeDisposable) : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // defer gives each subscriber its own currentDisposable, so several subscriptions of one
        // stream never overwrite each other's handle.
        return Observable.defer<T> {
            var currentDisposable: Disposable? = null
            upstream
                .doOnDispose {
                    currentDisposable?.also {
                        compositeDisposable.remove(it)
                    }
                }
                .doOnSubscribe {
                    currentDisposable = it
                    compositeDisposable.add(it)
                }
                .doAfterTerminate {
                    currentDisposable?.also {
                        compositeDisposable.remove(it)
                    }
                    // Clearing the handle means a dispose after termination finds nothing left to
                    // remove.
                    currentDisposable = null
                }
        }
    }
}
