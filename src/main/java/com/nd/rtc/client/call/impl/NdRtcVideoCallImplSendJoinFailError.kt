/*
 * Error consumer for sending the join-fail signal: prints the stack trace, then logs the message
 * at info level under the NdRtcVideoCall tag.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

/**
 * NdRtcVideoCallImpl SendJoinFailError Consumer
 */
internal object NdRtcVideoCallImplSendJoinFailError : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        Logger.info("NdRtcVideoCall", "send join fail signal error:${it.message}")
    }
}
