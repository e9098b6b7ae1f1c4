/*
 * Success handler for a reject request that logs the signalling sid together with the integer
 * result it receives.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

internal class RejectSuccessConsumer<T>(private val msg: CallSignalling) : Consumer<Int> {

    override fun accept(t: Int) {
        Logger.info("NdRtcVideoCall", "reject sid:${msg.sid} result:$t")
    }
}
