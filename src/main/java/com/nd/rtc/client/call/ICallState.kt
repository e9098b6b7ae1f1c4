/*
 * Call state-machine node: each transition returns the next state, and release defaults to idle.
 */
package com.nd.rtc.client.call

interface ICallState {
    fun callOut(): ICallState

    fun connecting(): ICallState

    fun dialog(): ICallState

    fun release(): ICallState{
        return StateEnum.STATE_IDLE.callState
    }

    fun onInvited(): ICallState

    val state: Int
}
