/*
 * Success consumer for a cancel signal that logs its sid and the returned code without acting on
 * the code.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class CancelResultLogger(private val msg: CallSignalling) : Consumer<Int> {
    override fun accept(ret: Int) {
        Logger.info("NdRtcVideoCall", "cancel sid:${msg.sid} result:${ret}")
    }
}
