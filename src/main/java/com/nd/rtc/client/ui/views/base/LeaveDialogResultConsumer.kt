/*
 * Logs a false onBeforeLeave result; this does not stop the leave, which follows on completion.
 */
package com.nd.rtc.client.ui.views.base

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal object LeaveDialogResultConsumer : Consumer<Boolean> {

    override fun accept(result: Boolean) {
        if (!result) {
            Logger.error("LeaveDialog", "onBeforeLeaveListener result false")
        }
    }

}
