/*
 * Handles a group join-failure signal, ignoring it when the call is idle or the sid differs;
 * otherwise every handler hears that the sender disconnected. When the signal targets the current
 * user, the call is not in dialog and no callee is still waiting, the call is reset if already
 * joined, else marked as a user join failure.
 */
package com.nd.rtc.client.call.impl.signalling.process.group

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

/**
 * Voip连接失败

 */
internal class OnGroupJoinFailProcess : ISignalProcess {

    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            Logger.warn("NdRtcVideoCall", "OnJoinFailProcess state is idle")
            return
        }

        if (videoCall.callSignalling?.sid != signalling.sid) {
            Logger.warn("NdRtcVideoCall", "OnJoinFailProcess sid is different")
            return
        }

        videoCall.eventHandlerList.forEach {
            it.onUserDisconnect(signalling.from)
        }

        if (signalling.to == videoCall.currentUid &&
            videoCall.callState != StateEnum.STATE_DIALOG.callState && !videoCall.hasCalleeInWaiting()
        ) {
            Logger.warn("NdRtcVideoCall", "OnGroupJoinFailProcess hasJoined:${videoCall.hasJoined}")
            if(videoCall.hasJoined) {
                videoCall.resetCallState()
                return
            }

            videoCall.setUserJoinFail()
        }
    }
}
