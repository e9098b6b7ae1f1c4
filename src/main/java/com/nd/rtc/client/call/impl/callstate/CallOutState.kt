/*
 * Outgoing-call state: callOut, onInvited and dialog all return this instance, and only
 * connecting() moves on, to the state object held by STATE_CONNECTING.
 */
package com.nd.rtc.client.call.impl.callstate

import com.nd.rtc.client.call.ICallState
import com.nd.rtc.client.call.StateEnum

/**
 *
 * 呼叫状态，呼出方需要
 * */
class CallOutState : ICallState {

    override val state get() = StateEnum.STATE_CALL_OUT.value

    override fun onInvited(): ICallState {
        return this
    }

    override fun callOut(): ICallState {
        return this
    }

    override fun connecting(): ICallState {
        return StateEnum.STATE_CONNECTING.callState
    }

    override fun dialog(): ICallState {
        return this
    }
}
