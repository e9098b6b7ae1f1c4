/*
 * Error consumer for sending the answer response signal: it logs the failure, then runs the
 * onSentSignalFail action.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class JoinSignalFailHandler(private val onSentSignalFail: ()->Unit) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        Logger.warn("NdRtcVideoCall", "send answer resp signal fail:${it.message}")
        onSentSignalFail.invoke()
    }
}
