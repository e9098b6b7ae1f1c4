package com.nd.rtc.client.call.impl

import com.nd.rtc.client.Channel
import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.impl.NdRtcVideoCallImpl.JoinResult
import com.nd.rtc.logger.Logger

internal class JoinChannelSuccessTask(
    val emitter: RtcEventHandlerListener,
    private val callSid: String,
    val channel: Channel,
    private val me: UserInfo
): Runnable {

    override fun run() {
        // A failure flagged before this runs wins: the call is reset and no join result is
        // emitted.
        if(emitter.outer.userJoinFail) {
            Logger.warn("NdRtcVideoCall", "userJoinFail call is cancel return sid:$callSid")
            emitter.outer.resetCallState()
            return
        }
        val callSignalling = emitter.outer.callSignalling
        if (callSignalling != null) {
            // Stored on the call before emitting, so subscribers can already read channelFullInfo.
            emitter.outer.channelFullInfo = SignallingChannelFullInfo(callSignalling, this@JoinChannelSuccessTask)
            emitter.outer.joinPublishSubject.onNext(
                JoinResult(
                    ResultCode.SUCCESS.value,
                    emitter.outer.channelFullInfo!!, me.id, me.userId))
        } else {
            // Subscribers still get an ERROR_WRONG_STATE result, so nothing waits on
            // joinPublishSubject forever.
            Logger.warn("NdRtcVideoCall", "callSignalling is null")
            emitter.outer.joinPublishSubject.onNext(
                JoinResult(
                    ResultCode.ERROR_WRONG_STATE.value,
                    emitter.outer.generateErrorMsg(-1, "callSignalling is null")))
        }
    }
}
