/*
 * Passes a state code to the given IMainInterface's onCallStateChanged, paired with call info that
 * outer.generateCallInfo builds from callParams each time accept runs.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.Context

import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.params.CallParams

import io.reactivex.functions.Consumer

internal class OnCallStateChangedConsumer(val callParams: CallParams, val context: Context, val outer: CallEventHandler, val state: Int) : Consumer<IMainInterface> {
    override fun accept(it: IMainInterface) {
        it.onCallStateChanged(state, outer.generateCallInfo(callParams))
    }
}
