/*
 * Incoming-invite state: only connecting() moves on, to STATE_CONNECTING's state object, where the
 * outgoing path also arrives before dialog; other calls return this instance.
 */
package com.nd.rtc.client.call.impl.callstate

import com.nd.rtc.client.call.ICallState
import com.nd.rtc.client.call.StateEnum

/**
 *
 * 收到邀请进入状态
 * */
class InvitedState : ICallState {

    override val state get() = StateEnum.STATE_INVITED.value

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
