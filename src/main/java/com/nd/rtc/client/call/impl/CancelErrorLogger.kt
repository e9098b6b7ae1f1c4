/*
 * Error consumer for a cancel signal that prints the stack trace and logs a warning tagged with
 * that signal's sid.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class CancelErrorLogger(private val msg: CallSignalling) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        // A throwable with no message logs its message as null.
        Logger.warn("NdRtcVideoCall", "cancel sid:${msg.sid} error:${it.message}")
    }
}
