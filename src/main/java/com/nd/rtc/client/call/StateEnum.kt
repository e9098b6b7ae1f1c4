/*
 * Ties each call state to an integer code from 0 to 4 and to one ICallState object. Each object is
 * created once when the enum loads, so every lookup of an entry returns the same shared instance.
 */
package com.nd.rtc.client.call

import com.nd.rtc.client.call.impl.callstate.CallOutState
import com.nd.rtc.client.call.impl.callstate.ConnectingState
import com.nd.rtc.client.call.impl.callstate.DialogState
import com.nd.rtc.client.call.impl.callstate.IdleState
import com.nd.rtc.client.call.impl.callstate.InvitedState

enum class StateEnum(val value: Int, val callState: ICallState) {

    STATE_IDLE(0, IdleState()),
    STATE_INVITED(1, InvitedState()),
    STATE_CALL_OUT(2, CallOutState()),
    STATE_CONNECTING(3, ConnectingState()),
    STATE_DIALOG(4, DialogState())

}
