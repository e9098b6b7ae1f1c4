/*
 * Runnable that reports how a channel join ended by emitting a JoinResult on the call's
 * joinPublishSubject. If the call is marked as a failed join, it resets the call state and emits
 * nothing. Otherwise it stores a SignallingChannelFullInfo built from the current signalling and
 * this task, then emits a success result. When no signalling is set, it emits an ERROR_WRONG_STATE
 * result instead.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.Channel
import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.impl.NdRtcVideoCallImpl.JoinResult
import com.nd.rtc.logger.Logger

internal class JoinChannelSuccessTask(
    val emitter: RtcEngineEventHandlerImpl,
    private val callSid: String?,
    val channel: Channel,
    private val me: UserInfo
): Runnable {

    override fun run() {
        // This check comes first, so a join already marked as failed never produces a result for
        // subscribers.
        if(emitter.videoCall.userJoinFail) {
            Logger.warn("NdRtcVideoCall", "userJoinFail call is cancel return sid:$callSid")
            emitter.videoCall.resetCallState()
            return
        }
        val callSignalling = emitter.videoCall.callSignalling
        if (callSignalling != null) {
            // The stored info reads channel id, owner and type through this task, so it keeps the
            // task referenced for as long as the info is kept.
            emitter.videoCall.channelFullInfo = SignallingChannelFullInfo(callSignalling, this@JoinChannelSuccessTask)
            emitter.videoCall.joinPublishSubject.onNext(
                JoinResult(
                    ResultCode.SUCCESS.value,
                    emitter.videoCall.channelFullInfo!!, me.id, me.userId))
        } else {
            Logger.warn("NdRtcVideoCall", "callSignalling is null")
            emitter.videoCall.joinPublishSubject.onNext(
                JoinResult(
                    ResultCode.ERROR_WRONG_STATE.value,
                    emitter.videoCall.generateErrorMsg(-1, "callSignalling is null")))
        }
    }
}
