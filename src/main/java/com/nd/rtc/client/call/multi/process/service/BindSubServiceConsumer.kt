/*
 * Runs when the stream is subscribed. It logs, then binds the sub service through
 * VideoCallSubService using the stored context; the Disposable is ignored.
 */
package com.nd.rtc.client.call.multi.process.service

import android.content.Context

import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class BindSubServiceConsumer(private val ctx:Context) :Consumer<Disposable> {
    override fun accept(it: Disposable) {
        Logger.info("VideoCallSubService", "doOnSubscribe bindSubService")
        VideoCallSubService.bindSubService(ctx)
    }

}
