/*
 * Reports a channel type change to the given IMainInterface's onCallTypeChanged, sending only the
 * type's value rather than the enum, plus call info generated from callParams.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.Context

import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.params.CallParams

import io.reactivex.functions.Consumer

internal class OnCallTypeChangeConsumer(val callParams: CallParams, val context: Context, val outer: CallEventHandler, val type: NdRtcVideoCall.ChannelType) : Consumer<IMainInterface> {
    override fun accept(it: IMainInterface) {
        it.onCallTypeChanged(type.value, outer.generateCallInfo(callParams))
    }
}
