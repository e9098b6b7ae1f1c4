/*
 * Bridges a layout sync request to an RxJava emitter: success emits the JSON reply once and then
 * completes.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.SimpleActionCallback
import io.reactivex.ObservableEmitter
import org.json.JSONObject
import owt.base.OwtError

class SyncFreeLayoutMessageCallback(private val emitter: ObservableEmitter<JSONObject>, tag: String) : SimpleActionCallback<JSONObject>(tag) {

    override fun onSuccess(t: JSONObject) {
        super.onSuccess(t)
        emitter.onNext(t)
        emitter.onComplete()
    }

    override fun onFailure(owtError: OwtError) {
        super.onFailure(owtError)
        // Failure ends the stream with a Throwable carrying only the OWT error message, so the
        // error code does not reach subscribers.
        emitter.onError(Throwable(owtError.errorMessage))
    }
}
