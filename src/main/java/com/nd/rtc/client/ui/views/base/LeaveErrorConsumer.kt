/*
 * Logs back-press leave errors; the dialog is not dismissed and the conference is not left.
 */
package com.nd.rtc.client.ui.views.base

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal object LeaveErrorConsumer : Consumer<Throwable> {

    override fun accept(err: Throwable) {
        Logger.error("BaseRoomActivity", "leave failed " + err.message, err)
    }

}
