/*
 * Logs a failed leave sequence at error level; on this path nothing dismisses the dialog.
 */
package com.nd.rtc.client.ui.views.base

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal object LeaveDialogErrorConsumer : Consumer<Throwable> {

    override fun accept(err: Throwable) {
        Logger.error("LeaveDialog", "leave failed ${err.message}", err)
    }
}
