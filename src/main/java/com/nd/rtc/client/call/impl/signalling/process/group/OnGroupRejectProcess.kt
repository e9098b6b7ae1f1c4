/*
 * Handles group reject signals such as busy or rejection by a callee, after dropping idle states
 * and other sids. A reject sent from the current user's own uid while still invited means another
 * client declined, so the call is reset and every handler gets ERROR_OTHER_CLIENT_REJECT. A reject
 * from someone else addressed to the current user is reported for that user. It ends an outgoing
 * call once no callee is still waiting. Any other combination is only logged.
 */
package com.nd.rtc.client.call.impl.signalling.process.group

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

/**
 * 群呼中，各种拒绝信令：busy，rejectByCallee

 */
internal class OnGroupRejectProcess : ISignalProcess {

    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            Logger.warn("NdRtcVideoCall", "OnGroupRejectProcess state is idle sid:${signalling.sid}")
            return
        }

        if (videoCall.callSignalling?.sid != signalling.sid) {
            Logger.warn("NdRtcVideoCall", "OnGroupRejectProcess sid is different")
            return
        }

        // The reset runs before the error callbacks, so handlers are called after the call state
        // is cleared.
        if (videoCall.callState == StateEnum.STATE_INVITED.callState && signalling.from == videoCall.currentUid) {
            videoCall.resetCallState()
            videoCall.eventHandlerList.forEach {
                it.onError(
                    ResultCode.ERROR_OTHER_CLIENT_REJECT.value, "reject by other client", true
                )
            }
            return
        }

        // 除了自己，其他人都通知拒绝
        if (signalling.from != videoCall.currentUid && signalling.to == videoCall.currentUid) {
            videoCall.eventHandlerList.forEach {
                it.onRejectByUserId(signalling.from)
            }

            // Outside STATE_CALL_OUT, a reject is only reported and the call continues.
            if (videoCall.callState == StateEnum.STATE_CALL_OUT.callState && !videoCall.hasCalleeInWaiting()) {
                videoCall.resetCallState()
            }

            return
        }

        // 既不是自己拒绝，也不是对方拒绝
        Logger.warn("NdRtcVideoCall", "OnGroupRejectProcess signalling.from == videoCall.currentUid || signalling.to != videoCall.currentUid sid:${signalling.sid} return")
    }
}
