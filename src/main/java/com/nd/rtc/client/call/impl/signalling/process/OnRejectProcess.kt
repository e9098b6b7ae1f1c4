/*
 * Handles a reject for the active session, and signals with another sid are dropped. A reject sent
 * under the current user's own uid while this client is still invited resets the call and reports
 * ERROR_OTHER_CLIENT_REJECT. Any other reject counts only while calling out, where it resets the
 * call and reports which user rejected.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.ResultCode
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

class OnRejectProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if (videoCall.callSignalling?.sid != signalling.sid) {
            Logger.warn("NdRtcVideoCall", "OnRejectProcess sid is different")
            return
        }

        // This check must come before the call-out check, because an invited client would
        // otherwise be dropped as being in the wrong state.
        if (videoCall.callState == StateEnum.STATE_INVITED.callState && signalling.from == videoCall.currentUid) {
            videoCall.resetCallState()
            videoCall.eventHandlerList.forEach { it.onError(ResultCode.ERROR_OTHER_CLIENT_REJECT.value, "reject by other client", true) }
            return
        }

        if (videoCall.callState != StateEnum.STATE_CALL_OUT.callState){
            Logger.warn("NdRtcVideoCall", "OnRejectProcess state not in call out state:${videoCall.callState}")
            return
        }

        videoCall.resetCallState()
        videoCall.eventHandlerList.forEach { it.onRejectByUserId(signalling.from) }
    }
}
