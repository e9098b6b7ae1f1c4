/*
 * Confirm handler for the leave dialog raised from RoomRtcEngineEventHandler; it follows
 * BackPressedLeaveClickListener but completes through LeaveDialogAction.
 */
package com.nd.rtc.client.ui.views.base

import android.content.DialogInterface

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer

internal class LeaveDialogClickListener(private val handler: RoomRtcEngineEventHandler) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        handler.activity.onLeaveConfirmClick()

        // A false result still completes and leaves; only an error skips LeaveDialogAction.
        handler.activity.onBeforeLeave()
            .compose(ServiceApiSchedulersTransformer())
            .doOnComplete(LeaveDialogAction(di))
            .subscribe(LeaveDialogResultConsumer, LeaveDialogErrorConsumer)
    }

}
