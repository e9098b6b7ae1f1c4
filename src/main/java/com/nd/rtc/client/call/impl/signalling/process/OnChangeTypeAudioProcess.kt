/*
 * Switches the current call to audio when a change-type signal arrives. While the call is idle,
 * the signal is parked in notProcessedChangeAudioSignal for the invitation handler to replay.
 * Otherwise it must match the current sid.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

internal class OnChangeTypeAudioProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if (videoCall.callState == StateEnum.STATE_IDLE.callState) {
            // The invitation handler replays this parked signal after storing its own signal.
            videoCall.notProcessedChangeAudioSignal = signalling
            Logger.warn("NdRtcVideoCall", "OnChangeTypeAudioProcess state is idle")
            return
        }
        if (videoCall.callSignalling?.sid != signalling.sid) {
            Logger.warn("NdRtcVideoCall", "OnChangeTypeAudioProcess sid is different")
            return
        }
        // Already-audio calls are left alone, so a repeated signal does not disable video again or
        // fire a second onCallTypeChange.
        if (videoCall.channelType != NdRtcVideoCall.ChannelType.AUDIO) {
            videoCall.channelType = NdRtcVideoCall.ChannelType.AUDIO
            videoCall.enableLocalVideo(false)
            videoCall.muteAllRemoteVideoStream(true)
            for (handler in videoCall.eventHandlerList) {
                handler.onCallTypeChange(NdRtcVideoCall.ChannelType.AUDIO)
            }
        }
    }
}
