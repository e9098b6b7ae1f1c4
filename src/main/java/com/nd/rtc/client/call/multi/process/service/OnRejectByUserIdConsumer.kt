/*
 * Tells the given IMainInterface, through onRejectByUserId, which uid rejected, with call info
 * that outer.generateCallInfo builds from callParams each time accept runs.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.Context

import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.params.CallParams

import io.reactivex.functions.Consumer

internal class OnRejectByUserIdConsumer(val callParams: CallParams, val context: Context, val outer: CallEventHandler, val uid: String) : Consumer<IMainInterface> {
    override fun accept(it: IMainInterface) {
        it.onRejectByUserId(uid, outer.generateCallInfo(callParams))
    }
}
