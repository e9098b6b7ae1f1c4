/*
 * Connecting state: every transition returns this instance except dialog(), which moves to
 * STATE_DIALOG's state object, so a new invite or call-out here is ignored.
 */
package com.nd.rtc.client.call.impl.callstate

import com.nd.rtc.client.call.ICallState
import com.nd.rtc.client.call.StateEnum

/**
 *
 * 正在连接状态，连接信令服务器及加入房间通话中
 * */
class ConnectingState : ICallState {

    override val state get() = StateEnum.STATE_CONNECTING.value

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
        return StateEnum.STATE_DIALOG.callState
    }
}
