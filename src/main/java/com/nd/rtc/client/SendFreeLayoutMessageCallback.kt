/*
 * Bridges a layout message send to an RxJava emitter: success emits true and completes the stream.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.SimpleActionCallback
import io.reactivex.ObservableEmitter
import owt.base.OwtError

class SendFreeLayoutMessageCallback(private val emitter: ObservableEmitter<Boolean>, tag: String) : SimpleActionCallback<Void?>(tag) {

    override fun onSuccess(t: Void?) {
        super.onSuccess(t)
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onFailure(owtError: OwtError) {
        super.onFailure(owtError)
        // Failure ends the stream with a Throwable holding only the OWT error message; the code is
        // dropped.
        emitter.onError(Throwable(owtError.errorMessage))
    }
}
