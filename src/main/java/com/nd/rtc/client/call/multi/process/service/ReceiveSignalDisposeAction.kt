/*
 * Removes a finished receive-signal subscription from the service's composite, reading its handle
 * from a holder that is filled only after subscribing.
 */
package com.nd.rtc.client.call.multi.process.service

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

import kotlin.jvm.internal.Ref

class ReceiveSignalDisposeAction(private val disposable: Ref.ObjectRef<Disposable?>) : Action {
    override fun run() {
        // The holder is still null if the stream ends during subscribe, so nothing is removed here
        // in that case.
        if (disposable.element != null) {
            VideoCallSubService.compositeDisposable.remove(disposable.element!!)
        }
    }
}
