/*
 * Acts as an RxJava error consumer that logs a warning carrying the uid and the throwable.
 */
package com.nd.rtc.client.sdk.adapter

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class JoinFailureConsumer(
    private val uid: String
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Logger.warn("ParticipantManager", "joinWithUser failed uid = $uid", throwable)
    }

}
