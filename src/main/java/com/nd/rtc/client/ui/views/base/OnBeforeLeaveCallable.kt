/*
 * Pre-leave check whose observable emits true and completes immediately, so the leave proceeds.
 */
package com.nd.rtc.client.ui.views.base

import io.reactivex.Observable

import java.util.concurrent.Callable

internal object OnBeforeLeaveCallable : Callable<Observable<Boolean>> {

    override fun call(): Observable<Boolean> {
        return Observable.just(true)
    }

}
