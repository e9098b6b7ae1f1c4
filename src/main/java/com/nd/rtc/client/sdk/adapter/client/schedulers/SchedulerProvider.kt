/*
 * Provides one shared instance that maps computation, io and ui work onto RxJava and Android
 * schedulers.
 */
package com.nd.rtc.client.sdk.adapter.client.schedulers

import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class SchedulerProvider private constructor() : BaseSchedulerProvider {

    override fun computation(): Scheduler {
        return Schedulers.computation()
    }

    override fun io(): Scheduler {
        // The io scheduler comes from SchedulersUtils rather than Schedulers.io(), so every io()
        // caller shares that scheduler.
        return SchedulersUtils.ioScheduler
    }

    override fun ui(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    /**
     * Subscription work runs on io(), and results are then delivered on the Android main thread.
     */
    override fun <T> applySchedulers(): ObservableTransformer<T?, T?>{
        return ObservableTransformer{ upstream ->
            upstream.subscribeOn(io())
                    .observeOn(ui())}
    }

    companion object {
        /**
         * Created when the companion loads; the private constructor makes this the only instance.
         */
        private var INSTANCE = SchedulerProvider()

        @JvmStatic
        val instance: SchedulerProvider
            get() = INSTANCE
    }

}
