/*
 * Handles the callee's response to an outgoing call. It acts only in the call-out state and only
 * for the current sid. It then triggers the OWT token request with the stored outgoing signal. If
 * the responder reports the android or iOS platform, it also tells every handler the callee is
 * online.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

internal class OnCallRespProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if (videoCall.callState != StateEnum.STATE_CALL_OUT.callState) {
            Logger.warn("NdRtcVideoCall", "OnCallRespProcess not in call out")
            return
        }
        if (videoCall.callSignalling?.sid != signalling.sid) {
            Logger.warn("NdRtcVideoCall", "OnCallRespProcess sid is different")
            return
        }
        // The token request uses the stored outgoing signal, not the incoming response.
        videoCall.triggerGetOwtToken(videoCall.callSignalling!!)
        if (signalling.platform == CallSignalling.Platform.android.value ||
            signalling.platform == CallSignalling.Platform.iOS.value) {
            for (handler in videoCall.eventHandlerList) {
                handler.onCalleeOnLine(signalling.from)
            }
        }
    }
}
