/*
 * In-call state with no way out through these transitions: each of the four methods returns this
 * same instance, so none of them changes state.
 */
package com.nd.rtc.client.call.impl.callstate

import com.nd.rtc.client.call.ICallState
import com.nd.rtc.client.call.StateEnum

/**
 *
 * 通话中状态
 * */
class DialogState :ICallState{

    override val state get() = StateEnum.STATE_DIALOG.value

    override fun onInvited(): ICallState {
        return this
    }

    override fun callOut(): ICallState {
        return this
    }

    override fun connecting(): ICallState {
        return this
    }

    override fun dialog(): ICallState {
        return this
    }
}
