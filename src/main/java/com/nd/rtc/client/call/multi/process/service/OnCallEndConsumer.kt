/*
 * Forwards a call-end event for one uid to the given IMainInterface's onCallEnd, adding call info
 * that outer.generateCallInfo builds from callParams.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.Context

import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.params.CallParams

import io.reactivex.functions.Consumer

/**
 * desc:VideoCallSubService内部类
 */
internal class OnCallEndConsumer(val callParams: CallParams, val context: Context, val outer: CallEventHandler, val uid: String) : Consumer<IMainInterface> {
    override fun accept(it: IMainInterface) {
        // The duration is read each time accept runs, not when this consumer is built.
        val callDuration = NdRtcVideoCall.sharedInstance().getCallDuration()
        it.onCallEnd( uid, outer.generateCallInfo(callParams), callDuration)
    }
}
