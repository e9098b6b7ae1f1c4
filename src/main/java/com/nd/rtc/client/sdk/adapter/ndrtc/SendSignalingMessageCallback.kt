/*
 * Bridges an ActionCallback to an RxJava emitter. Success emits the JSON once and then completes.
 * Failure errors with code and message joined by a space, for example "404 null".
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.ActionCallback

import io.reactivex.ObservableEmitter

import org.json.JSONObject

internal class SendSignalingMessageCallback(
        private val emitter: ObservableEmitter<JSONObject>) : ActionCallback<JSONObject> {
    override fun onSuccess(t: JSONObject?) {
        emitter.onNext(t!!)
        emitter.onComplete()
    }

    override fun onFailure(code: Int, message: String?) {
        emitter.onError(Throwable("$code $message"))
    }
}
