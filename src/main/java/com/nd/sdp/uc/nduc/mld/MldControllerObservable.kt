package com.nd.sdp.uc.nduc.mld

import rx.Observable
import rx.Subscriber

/**
 * An Observable whose work runs on the current uc page's MldController (MldContext), such as a
 * dialog whose buttons emit or fail it.
 */
object MldControllerObservable {

    @JvmStatic
    fun <T> create(block: (Subscriber<in T>, MldController) -> Unit): Observable<T> =
        Observable.create { subscriber -> block(subscriber, MldContext.getInstance().mldController) }

    /** The same, for work whose values nobody reads. */
    @JvmStatic
    @JvmName("createAny")
    fun create(block: (Subscriber<in Any?>, MldController) -> Unit): Observable<Any?> = create<Any?>(block)
}
