/*
 * Error consumer for the timeout subscription: prints the stack trace, then logs the message as a
 * warning under the NdRtcVideoCall tag.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

/**
 * NdRtcVideoCallImpl StartTimeoutError Consumer
 */
internal object NdRtcVideoCallImplStartTimeoutError : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        Logger.warn("NdRtcVideoCall", "Timeout subscribe error:${it.message}")
    }
}
