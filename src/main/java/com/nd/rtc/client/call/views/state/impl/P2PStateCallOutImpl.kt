/*
 * Drives the outgoing-call screen while the callee has not answered yet. The init block sets up
 * buttons and the local video preview. It then schedules a "retry later" message 10 s after the
 * shared VideoCallService.callTime, so the countdown is measured from the first call-out presenter
 * rather than from this one. When onStateChange is true it also starts the call service and
 * chooses the initial mute state and audio route. onCallTypeChanged re-applies speaker mode and
 * button visibility, and release cancels the pending timeout runnable.
 */
package com.nd.rtc.client.call.views.state.impl

import android.Manifest
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.service.VideoCallService
import com.nd.rtc.client.call.views.IP2PCallView
import com.nd.rtc.client.call.views.state.IP2PStatePresenter
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.EarpieceSensorBinder

internal class P2PStateCallOutImpl(val view: IP2PCallView, onStateChange: Boolean) : IP2PStatePresenter {
    private var retryLaterRunnable: Runnable? = null

    init {
        view.setHangupButtonVisible(true)
        view.setSpeakerButtonVisible(true)
        view.setMicrophoneButtonVisible(true)
        view.setAcceptButtonVisible(false)
        view.setHangupButtonText(view.context.getString(R.string.ndrtc_call_out_cancel))

        // Speaker and microphone buttons are shown only for audio calls, which overrides the
        // unconditional visible calls above, so a video call ends with both hidden.
        setSpeakerAndMicrophoneButtonVisible(view.callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO)
        if (view.callParams.channelType == NdRtcVideoCall.ChannelType.VIDEO) {
            view.initVideoOptionButton()
            view.setupLocalVideoView()
        }

        // callTime is shared static state and is stamped only when unset, so a recreated presenter
        // keeps the original start; e.g. started 4000 ms ago gives timeDiff 4000 and a 6000 ms
        // delay below.
        if (VideoCallService.callTime <= 0) {
            VideoCallService.callTime = SystemClock.elapsedRealtime()
        }
        val timeDiff = SystemClock.elapsedRealtime() - VideoCallService.callTime
        // Once 10 s have already passed the message is shown at once and no runnable is created,
        // so release has nothing to remove.
        if (timeDiff >= 10000) {
            view.setCallStateText(view.context.getString(R.string.ndrtc_call_timeout_retry_later), true)
        } else {
            retryLaterRunnable = Runnable {
                // 处理10s还没接通的情况
                if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_CALL_OUT.value) {
                    view.setCallStateText(view.context.getString(R.string.ndrtc_call_timeout_retry_later), true)
                }
            }
            view.postDelayed(retryLaterRunnable!!, (10000 - timeDiff))
            view.setCallStateText(view.context.getString(R.string.ndrtc_call_wait_accept), true)
        }

        // 开启Service
        if (onStateChange) {
            // The cast requires callParams to be a CallParams; any other implementation throws
            // ClassCastException here.
            VideoCallService.startService(view.context.applicationContext, view.callParams as CallParams)
            VideoCallService.hasInCallView = true
            // Local audio starts muted when RECORD_AUDIO has not been granted.
            NdRtcVideoCall.sharedInstance().muteLocalAudio(ContextCompat.checkSelfPermission(view.context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            // With headphones plugged the default route is left untouched; otherwise video always
            // uses the speaker and audio uses the earpiece if the device has one.
            if (!EarpieceSensorBinder.isHeadphonesPlugged(view.context)) {
                var speakerOn = true
                if (view.callParams.channelType == NdRtcVideoCall.ChannelType.VIDEO) {
                } else {
                    //不是video
                    //有听筒
                    if (EarpieceSensorBinder.hasEarpiece(view.context)) {
                        speakerOn = false
                    }
                }
                //根据扬声器是否开启去打开通话的handfree
                ConferenceManager.getInstance().inConferenceService.inConferenceAudioController.setDefaultAudioRoutetoSpeakerphone(speakerOn)
            }
        }

        // Button states are read back from the SDK after the mute call above, so they reflect it.
        view.setMicrophoneButtonState(NdRtcVideoCall.sharedInstance().isLocalAudioEnable())
        view.setSpeakerButtonState(NdRtcVideoCall.sharedInstance().isLoudSpeakerEnable())
    }

    /**
     * 设置扬声器和麦克风按钮是否隐藏
     */
    private fun setSpeakerAndMicrophoneButtonVisible(visible: Boolean) {
        view.setSpeakerButtonVisible(visible)
        view.setMicrophoneButtonVisible(visible)
    }

    override fun onSetMicrophone() {
        val isLocalAudioEnabled = NdRtcVideoCall.sharedInstance().isLocalAudioEnable()
        view.setMicrophoneButtonState(isLocalAudioEnabled)

    }

    override fun onCallTypeChanged(channelType: NdRtcVideoCall.ChannelType) {
        super.onCallTypeChanged(channelType)
        //如果切换音视频的时候没有插耳机，根据通话类型设置扬声器模式
        if (!EarpieceSensorBinder.isHeadphonesPlugged(view.context)) {
            // Loudspeaker on for video and off for audio, but only when no headphones are plugged.
            NdRtcVideoCall.sharedInstance().setLoudSpeakerMode(channelType == NdRtcVideoCall.ChannelType.VIDEO)
        }
        setSpeakerAndMicrophoneButtonVisible(channelType == NdRtcVideoCall.ChannelType.AUDIO)

    }

    override fun release() {
        // Null when the timeout text was shown immediately in init.
        retryLaterRunnable?.let {
            view.removeCallbacks(it)
        }
    }

}
