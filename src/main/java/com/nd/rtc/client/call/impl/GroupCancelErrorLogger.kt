/*
 * Shared, stateless error consumer for group cancel; it holds no signal, so unlike
 * CancelErrorLogger it logs no sid.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal object GroupCancelErrorLogger: Consumer<Throwable>{
    override fun accept(it: Throwable) {
        it.printStackTrace()
        Logger.warn("NdRtcVideoCall", "groupCancel fail:${it.message}")
    }
}
