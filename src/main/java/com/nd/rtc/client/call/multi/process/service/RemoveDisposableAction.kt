/*
 * Removes the Disposable held in the shared ref from VideoCallSubService.compositeDisposable;
 * while the ref is still empty, run does nothing.
 */
package com.nd.rtc.client.call.multi.process.service

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

import kotlin.jvm.internal.Ref

internal class RemoveDisposableAction(private val disposable: Ref.ObjectRef<Disposable?>) :Action {
    override fun run() {
        disposable.element?.let {
            VideoCallSubService.compositeDisposable.remove(it)
        }
    }

}
