/*
 * Ignores the true emitted by a successful event delivery.
 */
package com.nd.rtc.client

import io.reactivex.functions.Consumer

internal object NotifyEventSuccessConsumer : Consumer<Boolean> {
    override fun accept(it: Boolean) {
    }
}
