/*
 * Confirm handler for the share-audio prompt. Under audio permission it unmutes the local
 * microphone stream, and on a zero result it sets the holder's shareDeviceAudioFlag so the engine
 * handler follows up with a device-audio unmute.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.utils.PermissionUtils.runWithAudioPermission

class ShareAudioConfirmListener constructor(private val owner: ShareControlClickListener) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        // Any earlier pending permission action is cancelled first, so only one runs.
        owner.holder.audioDisposable?.dispose()
        owner.holder.audioDisposable = runWithAudioPermission(
            owner.holder.iContext.context as FragmentActivity,
            object : Runnable {
                override fun run() {

                    val result = ConferenceManager
                        .getInstance().inConferenceService
                        .inConferenceAudioController.muteLocalAudioStream(false)

                    // On a non-zero result the dialog stays open and a failure toast is shown.
                    if (result == 0) {
                        owner.holder.shareDeviceAudioFlag = true
                        dialog?.dismiss()
                    } else {
                        ToastUtils.failed()
                    }
                }
            })
    }
}
