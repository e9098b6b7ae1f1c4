/*
 * Error handler for a reject request that prints the throwable's stack trace and logs a warning
 * with the signalling sid and error message.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

internal class RejectFailureConsumer<T>(private val msg: CallSignalling) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        Logger.warn("NdRtcVideoCall", "reject sid:${msg.sid} error:${t.message}")

    }
}
