/*
 * Ties the lifetime of an RxJava subscription either to a LifecycleOwner event or to a
 * CompositeDisposable, depending on which constructor was used. For each stream it transforms,
 * apply creates one lifecycle observer. On subscribe, the Disposable is stored in that observer,
 * added to the composite, and the observer is registered with the owner's lifecycle. On dispose,
 * completion or error, the same cleanup removes the Disposable from the composite and unregisters
 * the observer. Lifecycle registration is posted to the main thread, where the androidx Lifecycle
 * requires it.
 */
package com.nd.rtc.client.ui.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class AutoDisposeObservableTransformer<T> : ObservableTransformer<T, T> {
    private var lifecycleOwner: LifecycleOwner? = null
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Only ON_PAUSE, ON_STOP and ON_DESTROY are observed below, so any other event passed here
     * never triggers disposal.
     */
    private var event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY

    @JvmOverloads
    constructor(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
        this.lifecycleOwner = lifecycleOwner
        this.event = event
    }

    /**
     * With this constructor there is no owner, so the event keeps its ON_DESTROY default but is
     * never observed; disposal comes only from the composite or the subscriber.
     */
    constructor(compositeDisposable: CompositeDisposable) {
        this.compositeDisposable = compositeDisposable
    }


    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // The observer starts with no Disposable; doOnSubscribe fills it in, and both cleanup
        // paths clear it.
        val observer = AutoDisposeLifecycleObserver(event = event, disposable = null)
        return upstream
            .doOnDispose(object : Action {
                override fun run() {
                    observer.disposable?.let {
                        compositeDisposable?.remove(it)
                    }
                    observer.disposable = null
                    lifecycleOwner?.let {
                        SchedulersUtils.runOnMainThread(java.lang.Runnable {
                            lifecycleOwner?.lifecycle?.removeObserver(observer)
                        })
                    }
                }

            })
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(dispose: Disposable) {
                    compositeDisposable?.add(dispose)
                    observer.disposable = dispose
                    lifecycleOwner?.let {
                        SchedulersUtils.runOnMainThread(Runnable {
                            lifecycleOwner?.lifecycle?.addObserver(observer)
                        })
                    }
                }

            })
            .doAfterTerminate(object : Action {
                override fun run() {
                    observer.disposable?.let {
                        compositeDisposable?.remove(it)
                    }
                    observer.disposable = null
                    lifecycleOwner?.let {
                        SchedulersUtils.runOnMainThread(java.lang.Runnable {
                            lifecycleOwner?.lifecycle?.removeObserver(observer)
                        })
                    }
                }

            })
    }

    /**
     * The OnLifecycleEvent annotations make the lifecycle call the three handlers, and each
     * handler passes its event to a comparison against the configured one.
     */
    class AutoDisposeLifecycleObserver(val event: Lifecycle.Event, var disposable: Disposable?) : LifecycleObserver {


        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            onStateChanged(Lifecycle.Event.ON_PAUSE)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            onStateChanged(Lifecycle.Event.ON_STOP)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            onStateChanged(Lifecycle.Event.ON_DESTROY)
        }


        // Dispose only when the configured lifecycle event is reached
        private fun onStateChanged(event: Lifecycle.Event) {
            if (this.event == event) {
                onDispose()
            }
        }

        /**
         * Disposing fires the doOnDispose cleanup from apply, which removes this observer from the
         * lifecycle.
         */
        private fun onDispose() {
            disposable?.dispose()
        }
    }

}
