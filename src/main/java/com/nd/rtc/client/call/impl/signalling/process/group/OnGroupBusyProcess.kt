/*
 * Handles a busy reply in a group call for the active, non-idle session with a matching sid. If
 * another device of the current user reports busy while this client is invited, the call is reset
 * and ERROR_OTHER_CLIENT_BUSY is raised with the flag true. A busy reply from another user
 * addressed to the current user is passed to every handler. While calling out, the call is reset
 * only once no callee is left waiting. Every other combination is only logged.
 */
package com.nd.rtc.client.call.impl.signalling.process.group

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

class OnGroupBusyProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            Logger.warn("NdRtcVideoCall", "OnGroupBusyProcess not in call out")
            return
        }

        if (videoCall.callSignalling?.sid != signalling.sid) {
            Logger.warn("NdRtcVideoCall", "OnGroupBusyProcess sid is different")
            return
        }

        if (videoCall.callState == StateEnum.STATE_INVITED.callState && signalling.from == videoCall.currentUid
            && signalling.device != CallSignalling.DEVICE_ID
        ) {
            videoCall.resetCallState()
            videoCall.eventHandlerList.forEach {
                it.onError(ResultCode.ERROR_OTHER_CLIENT_BUSY.value, "self other client is busy", true)
            }
            return
        }

        if (signalling.from != videoCall.currentUid && signalling.to == videoCall.currentUid) {
            videoCall.eventHandlerList.forEach { it.onUserBusy(signalling.from) }
            if (videoCall.callState == StateEnum.STATE_CALL_OUT.callState) {
                // the call goes on while other callees are still waiting
                if (!videoCall.hasCalleeInWaiting()) {
                    videoCall.resetCallState()
                }
            }
        } else {
            Logger.warn("NdRtcVideoCall", "OnGroupBusyProcess signalling.from == videoCall.currentUid || signalling.to != videoCall.currentUid sid:${signalling.sid} return")
        }
    }
}
