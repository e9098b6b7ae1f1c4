/*
 * Permission-gated step run by ScreenShareEngineHandler. It unmutes device audio and, when the
 * call returns 0, sets the share-audio icon from the controller's reported mute state; otherwise
 * it shows a failure toast.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.widget.ImageView

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils

class ShareAudioUnmuteRunnable constructor(private val owner: ScreenShareEngineHandler) : Runnable {

    override fun run() {
        val result = owner.holder.inConferenceService
            .inConferenceShareController
            .muteLocalDeviceAudio(false)
        // Reading the mute state back, instead of assuming it is unmuted, keeps the icon
        // consistent with the controller.
        if (result == 0) {
            owner.holder.localShareContainer
                ?.findViewById<ImageView>(R.id.share_audio_icon)
                ?.setImageResource(
                    if (owner.holder.inConferenceService.inConferenceShareController
                            .isLocalDeviceAudioMuted()
                    ) R.drawable.ndrtc_classroom_share_audio_off
                    else R.drawable.ndrtc_classroom_share_audio_on
                )
        } else {
            ToastUtils.failed()
        }
    }
}
