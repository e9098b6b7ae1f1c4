/*
 * Sets up the call screen for an incoming call that has not been answered yet. On construction it
 * shows hangup and accept, hides speaker and microphone, and chooses the accept icon and state
 * text by channel type. For video it also prepares the video option button and the local preview.
 * It accepts at once when the view asks for auto-accept. Later channel-type changes only refresh
 * the state text.
 */
package com.nd.rtc.client.call.views.state.impl

import androidx.core.content.ContextCompat
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.views.IP2PCallView
import com.nd.rtc.client.call.views.state.IP2PStatePresenter

/**
 *  被叫呼叫状态
 */
internal class P2PStateInvitedImpl(val view: IP2PCallView) : IP2PStatePresenter {

    init {
        view.setHangupButtonVisible(true)
        view.setSpeakerButtonVisible(false)
        view.setMicrophoneButtonVisible(false)
        view.setAcceptButtonVisible(true)
        view.setAcceptButtonIcon(
            ContextCompat.getDrawable(view.context,
            if (view.callParams.channelType == NdRtcVideoCall.ChannelType.VIDEO) R.drawable.ndrtc_call_video_accept_selector
            else R.drawable.ndrtc_call_accept_selector)
        )

        // While invited, the hangup button is labelled as reject.
        val cancelText = view.context.getString(R.string.ndrtc_call_reject_op)
        view.setHangupButtonText(cancelText)

        setCallStateText(view.callParams.channelType)

        if (view.callParams.channelType == NdRtcVideoCall.ChannelType.VIDEO) {
            view.initVideoOptionButton()
            view.setupLocalVideoView()
        }

        // Runs last, so buttons and preview are already configured when the accept is triggered.
        if (view.needAutoAccept) {
            view.callAcceptClick()
        }
    }

    /**
     * Any type other than AUDIO, including VIDEO, gets the video invited text.
     */
    private fun setCallStateText(callType: NdRtcVideoCall.ChannelType) {
        val stateText = if (callType == NdRtcVideoCall.ChannelType.AUDIO) view.context.getString(R.string.ndrtc_call_audio_invited)
                        else view.context.getString(R.string.ndrtc_call_video_invited)

        view.setCallStateText(stateText, true)
    }

    override fun onSetMicrophone() {
        super.onSetMicrophone()
    }

    override fun onCallTypeChanged(channelType: NdRtcVideoCall.ChannelType) {
        super.onCallTypeChanged(channelType)

        setCallStateText(channelType)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun release() {
    }

    override fun onContainerClick() {
        super.onContainerClick()
    }

    /**
     * A local switch to audio while still invited is handled by accepting the call.
     */
    override fun onLocalSwitchAudio() {
        view.callAcceptClick()
    }
}
