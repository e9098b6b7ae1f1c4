/*
 * Consumer that, once handed the main-process interface, reports that the user with the stored uid
 * is busy, passing call info the owner builds from callParams.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.Context

import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.params.CallParams

import io.reactivex.functions.Consumer

class UserBusyCallback internal constructor(private val callParams: CallParams, private val ctx: Context, private val owner: CallEventHandler, private val uid: String) : Consumer<IMainInterface> {

    override fun accept(t: IMainInterface) {
        t.onUserBusy(uid, owner.generateCallInfo(callParams))
    }
}
