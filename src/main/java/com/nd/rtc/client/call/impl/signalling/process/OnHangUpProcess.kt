/*
 * Handles the remote side hanging up an unanswered or still-connecting call with the current sid.
 * It resets the call state, then tells every handler who cancelled.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

internal class OnHangUpProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        // Only the invited and connecting states accept this signal; in any other state, such as
        // dialog, it is logged and dropped.
        if (videoCall.callState != StateEnum.STATE_INVITED.callState &&
            videoCall.callState != StateEnum.STATE_CONNECTING.callState) {
            Logger.warn("NdRtcVideoCall", "OnHangUpProcess state not in invited or not " +
                "connecting state:${videoCall.callState}")
            return
        }
        if (videoCall.callSignalling?.sid != signalling.sid) {
            Logger.warn("NdRtcVideoCall", "OnHangUpProcess sid is different")
            return
        }
        videoCall.resetCallState()
        for (handler in videoCall.eventHandlerList) {
            handler.onCancelByUserId(signalling.from)
        }
    }
}
