/*
 * Throttles a stream of participant callbacks and delivers them on the Android main thread. With
 * sample on, only the newest item in each timeout window passes; with it off, an item passes only
 * after timeout milliseconds with no newer one. Errors are logged under tag and become normal
 * completion, so subscribers never get onError.
 */
package com.nd.rtc.client.ui.utils

import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class ParticipantCallbackTransformer<T> @JvmOverloads constructor(
    private val tag: String = "ParticipantCallbackTransformer",
    private val timeout: Long = DEFAULT_TIMEOUT,
    private val sample: Boolean = true
) : ObservableTransformer<T, T> {

    companion object {
        const val DEFAULT_TIMEOUT = 50L
    }

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        val observable = if (sample) upstream.sample(timeout, TimeUnit.MILLISECONDS)
        else upstream.debounce(timeout, TimeUnit.MILLISECONDS)
        return observable.observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function<Throwable, Observable<T>> { throwable ->
                Logger.warn(tag, "participant callback error: $throwable", throwable)
                Observable.empty()
            })
    }
}
