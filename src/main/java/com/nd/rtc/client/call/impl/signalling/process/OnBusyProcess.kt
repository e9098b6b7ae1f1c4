/*
 * Handles a busy signal for the current session. While invited, a busy sent from the current
 * user's own other client resets the call and reports an error to handlers. While calling out, it
 * resets the call and tells handlers the callee is busy. In any other state the signal is only
 * logged.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

class OnBusyProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if(videoCall.callSignalling?.sid != signalling.sid){
            Logger.warn("NdRtcVideoCall", "OnBusyProcess sid is different")
            return
        }
        // A from equal to the current uid means the busy came from this same account, not from the
        // other party.
        if(videoCall.callState == StateEnum.STATE_INVITED.callState && signalling.from == videoCall.currentUid){
            videoCall.resetCallState()
            videoCall.eventHandlerList.forEach {
                it.onError(ResultCode.ERROR_OTHER_CLIENT_BUSY.value, "self other client is busy", true)
            }
            return
        }
        if(videoCall.callState != StateEnum.STATE_CALL_OUT.callState){
            Logger.warn("NdRtcVideoCall", "OnBusyProcess not in call out")
            return
        }
        videoCall.resetCallState()
        videoCall.eventHandlerList.forEach {
            it.onUserBusy(signalling.from)
        }
    }
}
