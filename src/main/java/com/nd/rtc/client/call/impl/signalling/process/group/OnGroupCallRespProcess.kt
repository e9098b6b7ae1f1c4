/*
 * Handles a group call response for the current call, dropping signals with another sid or not
 * addressed to the current user. If the call has not joined yet, it requests a token for the
 * stored signal. A response from an android or iOS client is reported to every handler as that
 * callee being online.
 */
package com.nd.rtc.client.call.impl.signalling.process.group

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

internal class OnGroupCallRespProcess : ISignalProcess {

    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if(videoCall.callSignalling?.sid != signalling.sid){
            Logger.warn("NdRtcVideoCall", "OnCallRespProcess sid is different")
            return
        }

        if (signalling.to != videoCall.currentUid) {
            Logger.warn("NdRtcVideoCall", "OnCallRespProcess is not caller sid:${videoCall.callSignalling?.sid}")
            return
        }

        if(!videoCall.hasJoined) {
            videoCall.triggerGetOwtToken(videoCall.callSignalling!!)
        }

        if (signalling.platform == CallSignalling.Platform.android.value || signalling.platform == CallSignalling.Platform.iOS.value) {
            videoCall.eventHandlerList.forEach {
                it.onCalleeOnLine(signalling.from)
            }
        }
    }
}
