/*
 * Logs a failed user lookup and completes the emitter instead of signalling an error. Subscribers
 * therefore keep any User already emitted from local data and see the stream end normally.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.model.User
import com.nd.rtc.logger.Logger

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class UserErrorConsumer(
    private val outer: UserOnSubscribe,
    private val user: User,
    private val emitter: ObservableEmitter<User>
) : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        Logger.warn("NdrtcSdkEngine", "getUser error ${err.message}", err)
        emitter.onComplete()
    }
}
