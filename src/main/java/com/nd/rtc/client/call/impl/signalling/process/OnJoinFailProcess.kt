/*
 * Handles a report that the inviter failed to join OWT while this side is still connecting. If the
 * sid matches, the call is reset and every handler gets onDisconnect with
 * REASON_INVITOR_JOIN_OWT_FAIL.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.NdRtcCallingEventHandler
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

internal class OnJoinFailProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if (videoCall.callState != StateEnum.STATE_CONNECTING.callState) {
            Logger.warn("NdRtcVideoCall", "OnJoinFailProcess state not in connecting")
            return
        }
        if (videoCall.callSignalling?.sid != signalling.sid) {
            Logger.warn("NdRtcVideoCall", "OnJoinFailProcess sid is different")
            return
        }
        // State is reset before the handlers run, so a handler that inspects or restarts the call
        // sees it already reset.
        videoCall.resetCallState()
        for (handler in videoCall.eventHandlerList) {
            handler.onDisconnect(NdRtcCallingEventHandler.DisConnectedReason.REASON_INVITOR_JOIN_OWT_FAIL.value)
        }
    }
}
