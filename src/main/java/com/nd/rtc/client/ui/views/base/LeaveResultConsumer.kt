/*
 * Logs a false onBeforeLeave result on the back-press path; leaving still proceeds on completion.
 */
package com.nd.rtc.client.ui.views.base

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal object LeaveResultConsumer : Consumer<Boolean> {

    override fun accept(result: Boolean) {
        if (!result) {
            Logger.error("BaseRoomActivity", "onBeforeLeaveListener result false")
        }
    }

}
