/*
 * Idle state and the start of both call paths: onInvited() leads to the invited state and
 * callOut() to the outgoing-call state, while connecting() and dialog() stay idle.
 */
package com.nd.rtc.client.call.impl.callstate

import com.nd.rtc.client.call.ICallState
import com.nd.rtc.client.call.StateEnum

/**
 * <p>表示空闲状态</p>
 * */

class IdleState : ICallState {

    override val state get() = StateEnum.STATE_IDLE.value

    override fun onInvited(): ICallState {
        return StateEnum.STATE_INVITED.callState
    }

    override fun callOut(): ICallState {
        return StateEnum.STATE_CALL_OUT.callState
    }

    override fun connecting(): ICallState {
        return this
    }

    override fun dialog(): ICallState {
        return this
    }
}
