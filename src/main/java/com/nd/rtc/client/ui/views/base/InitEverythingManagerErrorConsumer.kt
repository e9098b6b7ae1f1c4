/*
 * Logs data stream failures as warnings with the throwable under the BaseRoomActivity tag, without
 * rethrowing.
 */
package com.nd.rtc.client.ui.views.base

import com.nd.rtc.logger.Logger

import io.reactivex.functions.Consumer

internal class InitEverythingManagerErrorConsumer : Consumer<Throwable> {

    override fun accept(err: Throwable) {
        Logger.warn("BaseRoomActivity", "getDataObservable onError:" + err.message, err)
    }

}
