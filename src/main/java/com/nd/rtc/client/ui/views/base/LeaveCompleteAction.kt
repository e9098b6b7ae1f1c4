/*
 * Runs when the back-press pre-leave check completes: it dismisses the dialog, then schedules
 * BackPressedLeaveRunnable on the main thread.
 */
package com.nd.rtc.client.ui.views.base

import android.content.DialogInterface

import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.R

import io.reactivex.functions.Action

import java.util.concurrent.TimeUnit

internal class LeaveCompleteAction(private val listener: BackPressedLeaveClickListener, private val dialog: DialogInterface) : Action {

    override fun run() {
        dialog.dismiss()

        // The delay is the ndrtc_config_mediumAnimTime integer read as milliseconds, so a value of
        // 400 waits 400 ms.
        SchedulersUtils.runOnMainThread(
            BackPressedLeaveRunnable,
            null,
            listener.activity.context.resources.getInteger(R.integer.ndrtc_config_mediumAnimTime).toLong(),
            TimeUnit.MILLISECONDS
        )
    }

}
