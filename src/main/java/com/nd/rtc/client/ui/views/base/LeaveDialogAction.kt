/*
 * Completion step for the engine-event leave dialog: it dismisses the dialog and leaves the
 * current conference at once, with no delay, unlike LeaveCompleteAction.
 */
package com.nd.rtc.client.ui.views.base

import android.content.DialogInterface

import com.nd.rtc.client.ui.ConferenceManager

import io.reactivex.functions.Action

internal class LeaveDialogAction(private val di: DialogInterface) : Action {

    override fun run() {
        di.dismiss()

        ConferenceManager.getInstance().conferenceService.leaveCurrentConference(false)
    }

}
