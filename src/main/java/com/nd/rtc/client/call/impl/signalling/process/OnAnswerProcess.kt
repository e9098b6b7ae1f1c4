/*
 * Handles the answer to a call this client placed. It drops the signal unless the call is still
 * calling out and the session id matches. It then records the answering device, starts the timeout
 * and joins the channel using the signal's extra. Finally it notifies every handler that the
 * callee accepted.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

/**
 * 针对自己呼叫其他client，被接听的处理
 */
class OnAnswerProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if(videoCall.callState.state != StateEnum.STATE_CALL_OUT.value){
            Logger.warn("NdRtcVideoCall", "OnAnswerProcess not in call out, state:${videoCall.callState}")
            return
        }
        if(videoCall.callSignalling?.sid != signalling.sid){
            Logger.warn("NdRtcVideoCall", "OnAnswerProcess sid is different")
            return
        }
        videoCall.callSignalling?.acceptDevice = signalling.device
        videoCall.startTimeout()
        videoCall.joinChannel(signalling.extra)
        // Each handler call is wrapped on its own, so one throwing handler does not stop the rest
        // from being notified.
        videoCall.eventHandlerList.forEach {
            try {
                it.onCalleeAccept(signalling.from)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
