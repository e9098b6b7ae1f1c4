/*
 * Consumer that, given the main-process interface, reports a call timeout along with call info the
 * owning handler builds from the stored call parameters.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.Context

import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.params.CallParams

import io.reactivex.functions.Consumer

class TimeOutCallback internal constructor(private val callParams: CallParams, private val ctx: Context, private val owner: CallEventHandler) : Consumer<IMainInterface> {

    override fun accept(t: IMainInterface) {
        t.timeOut(owner.generateCallInfo(callParams))
    }
}
