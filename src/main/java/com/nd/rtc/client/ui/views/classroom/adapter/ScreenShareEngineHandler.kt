/*
 * Reacts to engine callbacks for one ScreenCastViewHolder, sharing state with it through
 * shareDeviceAudioFlag and audioDisposable. When the flag is set and local audio reports state 2,
 * it requests device-audio unmute under audio permission. It also keeps the share-audio icon in
 * sync with device-audio mute changes. On specific share and connection states it clears the flag
 * or cancels the pending permission action.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler
import com.nd.rtc.client.sdk.adapter.ShareType
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.PermissionUtils.runWithAudioPermission

/**
 * 引擎事件监听器
 */
class ScreenShareEngineHandler(val holder: ScreenCastViewHolder) : RtcEngineEventHandler() {

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        super.onLocalAudioStateChanged(state, error)
        // The flag is consumed here, cleared after a single unmute request, so later state 2
        // events do nothing.
        if (holder.shareDeviceAudioFlag &&
            state == 2
        ) {
            holder.audioDisposable?.dispose()
            holder.audioDisposable = runWithAudioPermission(
                holder.iContext.context as FragmentActivity,
                ShareAudioUnmuteRunnable(this)
            )
            holder.shareDeviceAudioFlag = false
        }
    }

    override fun onLocalDeviceAudioStateChanged(state: Int, error: Int) {
        super.onLocalDeviceAudioStateChanged(state, error)
        holder.localShareContainer
            ?.findViewById<ImageView>(R.id.share_audio_icon)
            ?.setImageResource(
                if (holder.inConferenceService.inConferenceShareController
                        .isLocalDeviceAudioMuted()
                ) R.drawable.ndrtc_classroom_share_audio_off
                else R.drawable.ndrtc_classroom_share_audio_on
            )
    }

    override fun onLocalShareStateChanged(shareType: ShareType, state: Int, error: Int) {
        super.onLocalShareStateChanged(shareType, state, error)
        // When the default screen share reaches state 0, a pending unmute request is dropped.
        if (shareType == ShareType.DEFAULT_SCREEN
            && state == 0
        ) {
            holder.shareDeviceAudioFlag = false
        }
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)
        // State 1 with reason 5 or 16 cancels any pending permission-gated audio action.
        if (state == 1
            && (reason == 5
                    || reason == 16)
        ) {
            holder.audioDisposable?.dispose()
        }
    }
}
