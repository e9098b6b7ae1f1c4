/*
 * Forwards an error code and message to the given IMainInterface's onError, adding call info that
 * outer.generateCallInfo builds from callParams when accept runs.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.Context

import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.params.CallParams

import io.reactivex.functions.Consumer

internal class OnErrorConsumer(val callParams: CallParams, val context: Context, val outer: CallEventHandler,
                      val errorCode: Int, val errorMsg: String
) : Consumer<IMainInterface> {
    override fun accept(it: IMainInterface) {
        it.onError(errorCode, errorMsg, outer.generateCallInfo(callParams))
    }
}
