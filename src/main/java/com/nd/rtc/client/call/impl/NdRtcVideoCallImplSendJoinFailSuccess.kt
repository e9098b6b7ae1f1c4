/*
 * Success consumer that only logs the result code returned after sending the join-fail signal,
 * without checking its value.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

/**
 * NdRtcVideoCallImpl SendJoinFailSuccess Consumer
 */
internal object NdRtcVideoCallImplSendJoinFailSuccess : Consumer<Int> {
    override fun accept(ret: Int) {
        Logger.info("NdRtcVideoCall", "send join fail signal ret:$ret")
    }
}
