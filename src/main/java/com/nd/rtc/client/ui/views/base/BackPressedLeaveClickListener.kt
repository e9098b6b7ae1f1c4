/*
 * Confirm handler for the back-press leave dialog: it notifies the activity, then runs its
 * onBeforeLeave observable through the service schedulers.
 */
package com.nd.rtc.client.ui.views.base

import android.content.DialogInterface

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer

internal class BackPressedLeaveClickListener(val activity: BaseRoomActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        activity.onLeaveConfirmClick()
        // Leaving runs on completion even after a false result, which is only logged; an error
        // skips it.
        activity.onBeforeLeave()
            .compose(ServiceApiSchedulersTransformer())
            .doOnComplete(LeaveCompleteAction(this, di))
            .subscribe(LeaveResultConsumer, LeaveErrorConsumer)
    }
}
