package com.nd.rtc.client.call.impl.signalling.process.group

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

/**
 * Handles an answer signal in a group call for the active, non-idle session with a matching sid.
 * If another device of the current user answered while this client is still invited, this client
 * resets and reports ERROR_OTHER_CLIENT_ACCEPT. An answer from another user addressed to the
 * current user notifies every handler, and a caller in the call-out state then starts the timeout
 * and joins the channel named by extra. Every other combination is only logged.
 */
class OnGroupAnswerProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if(videoCall.callState.state == StateEnum.STATE_IDLE.value){
            Logger.warn("NdRtcVideoCall","OnGroupAnswerProcess not in call out, state:${videoCall.callState} sid:${signalling.sid}")
            return
        }

        if(videoCall.callSignalling?.sid != signalling.sid){
            Logger.warn("NdRtcVideoCall","OnGroupAnswerProcess sid is different")
            return
        }

        // An answer from this same device fails this test and, since it comes from the current
        // uid, also fails the next one, so it ends up only logged.
        if (CallSignalling.DEVICE_ID != signalling.device
            && signalling.from == videoCall.currentUid
            && videoCall.callState.state == StateEnum.STATE_INVITED.value
        ) {
            videoCall.resetCallState()
            videoCall.eventHandlerList.forEach { it.onError(ResultCode.ERROR_OTHER_CLIENT_ACCEPT.value, "accept by other client", true) }
            return
        }

        if (signalling.from != videoCall.currentUid && signalling.to == videoCall.currentUid) {

            videoCall.eventHandlerList.forEach {
                // Each handler call is wrapped, so one handler that throws cannot keep the rest
                // from being told.
                try {
                    it.onCalleeAccept(signalling.from)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // Handlers are told of the accept in any non-idle state, but only the calling side
            // starts the timeout and joins the channel.
            if (videoCall.callState == StateEnum.STATE_CALL_OUT.callState) {
                videoCall.startTimeout()
                videoCall.joinChannel(signalling.extra)
            }

        } else {
            Logger.warn("NdRtcVideoCall","OnGroupAnswerProcess signalling.from == videoCall.currentUid || signalling.to != videoCall.currentUid sid:${signalling.sid} return")
        }
    }
}
