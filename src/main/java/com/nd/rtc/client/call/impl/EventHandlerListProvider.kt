/*
 * Each call returns a new CopyOnWriteArraySet of handlers: adding a handler twice keeps one entry,
 * and iteration works on a snapshot, so handlers can be added or removed during notification.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.NdRtcCallingEventHandler

import java.util.concurrent.CopyOnWriteArraySet

internal object EventHandlerListProvider: ()-> CopyOnWriteArraySet<NdRtcCallingEventHandler> {
    override fun invoke(): CopyOnWriteArraySet<NdRtcCallingEventHandler> {
        return CopyOnWriteArraySet()
    }
}
