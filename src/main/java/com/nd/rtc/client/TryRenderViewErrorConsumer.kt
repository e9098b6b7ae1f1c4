/*
 * Logs any error from the tryRenderView stream under the NdConferenceClient tag.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

internal object TryRenderViewErrorConsumer : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        Logger.error("NdConferenceClient", "tryRenderView failed", err)
    }
}
