/*
 * Runs one event action against one handler when called and wraps success as a single true. An
 * exception thrown by the action propagates out of call.
 */
package com.nd.rtc.client

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable

internal class NotifyEventCallable(private val action: Consumer<IRtcEngineEventHandler>, private val handler: IRtcEngineEventHandler) : Callable<Observable<Boolean>> {
    override fun call(): Observable<Boolean> {
        action.accept(handler)
        return Observable.just(true)
    }
}
