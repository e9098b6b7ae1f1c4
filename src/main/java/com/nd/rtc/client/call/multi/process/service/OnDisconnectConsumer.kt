/*
 * Sends a disconnect result code to the IMainInterface's onDisconnect, with call info from
 * outer.generateCallInfo and the current call duration.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.Context

import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.params.CallParams

import io.reactivex.functions.Consumer

internal class OnDisconnectConsumer(private val callParams: CallParams,
                     private val context: Context,
                     private val outer: CallEventHandler,
                     private val res: Int) : Consumer<IMainInterface> {
    override fun accept(it: IMainInterface) {
        // The duration is sampled when accept runs, so it is the value at delivery time rather
        // than at construction.
        val callDuration = NdRtcVideoCall.sharedInstance().getCallDuration()
        it.onDisconnect(res, outer.generateCallInfo(callParams), callDuration)
    }
}
