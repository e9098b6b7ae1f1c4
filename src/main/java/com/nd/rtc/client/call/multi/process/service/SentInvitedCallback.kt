/*
 * Consumer that receives the main-process interface and reports that invitations went out to the
 * given callees.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.Context

import com.nd.rtc.client.call.IMainInterface
import com.nd.rtc.client.call.params.CallParams

import io.reactivex.functions.Consumer

class SentInvitedCallback internal constructor(private val callParams: CallParams, private val ctx: Context, private val owner: CallEventHandler, private val callees: Array<out String>) : Consumer<IMainInterface> {

    override fun accept(t: IMainInterface) {
        // Call info is built by the owning handler from callParams each time accept runs.
        t.onSentInvited(callees, owner.generateCallInfo(callParams))
    }
}
