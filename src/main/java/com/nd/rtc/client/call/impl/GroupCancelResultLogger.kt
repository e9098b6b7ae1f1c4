/*
 * Success consumer for a group cancel signal that logs its sid and returned code; the code is only
 * logged, never checked.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class GroupCancelResultLogger(private val msg: CallSignalling) : Consumer<Int> {
    override fun accept(ret: Int) {
        Logger.info("NdRtcVideoCall", "groupCancel sid:${msg.sid} result:${ret}")
    }
}
