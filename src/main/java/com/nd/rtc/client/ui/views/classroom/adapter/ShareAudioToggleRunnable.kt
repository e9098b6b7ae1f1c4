/*
 * Flips device-audio mute from the state captured at click time. On a zero result it redraws the
 * share-audio icon from the controller's reported state rather than from the requested one.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.widget.ImageView

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils

class ShareAudioToggleRunnable constructor(
    private val owner: ShareControlClickListener,
    private val currentMuted: Boolean
) : Runnable {

    override fun run() {
        val result = owner.holder.inConferenceService
            .inConferenceShareController
            .muteLocalDeviceAudio(!currentMuted)
        // A non-zero result leaves the icon unchanged and shows a failure toast.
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
