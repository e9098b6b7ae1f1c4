/*
 * Dispatches clicks on the screen-cast controls by view id. minimize forwards doAction(7) to the
 * screen-cast layer through the holder's soft-referenced context, changeOrientation enables the
 * orientation listener, stop_share ends the share, and share_audio toggles device audio. Any other
 * id is ignored.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.utils.PermissionUtils.runWithAudioPermission
import com.nd.rtc.client.ui.views.dialogs.CommonDialog

class ShareControlClickListener constructor(val holder: ScreenCastViewHolder) :
    EasyClickListener() {

    override fun onEasyClick(v: View?) {
        when (v?.id) {

            // Does nothing if the soft reference has been cleared or any step of the chain returns
            // null.
            R.id.minimize -> holder.hostContext.get()?.manager?.everythingLayout
                ?.getSomethingView(Constants.LAYER_SCREEN_CAST_ID)
                ?.doAction(7)

            R.id.changeOrientation -> {
                holder.orientationEventListener?.enable()
            }

            R.id.stop_share -> {
                holder.inConferenceService.inConferenceShareController
                    .stopShare()
            }

            R.id.share_audio -> {
                val currentMuted = holder.inConferenceService
                    .inConferenceShareController.isLocalDeviceAudioMuted()
                // Unmuting device audio while the microphone stream is muted and multi-stream
                // publishing is off first asks the user to turn the mic on. Confirming runs
                // ShareAudioConfirmListener, and the toggle does not run on this path.
                if (currentMuted) {
                    if (holder.inConferenceService.inConferenceAudioController
                            .isLocalAudioStreamMuted() && !ConferenceManager
                            .getInstance().inConferenceService
                            .isPublishMultiStream()
                    ) {
                        CommonDialog.Builder(holder.iContext.context)
                            .message(holder.iContext.context.getString(R.string.ndrtc_share_audio_with_mic_on))
                            .cancelText(holder.iContext.context.getString(R.string.ndrtc_not_open))
                            .confirmClickListener(ShareAudioConfirmListener(this))
                            .build()
                            .show()
                        return
                    }
                }
                // On every other path, any pending permission action is cancelled, and the toggle
                // runs under audio permission with the mute state read above.
                holder.audioDisposable?.dispose()
                holder.audioDisposable = runWithAudioPermission(
                    holder.iContext.context as FragmentActivity,
                    ShareAudioToggleRunnable(this, currentMuted)
                )
            }
        }
    }
}
