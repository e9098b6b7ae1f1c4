/*
 * Returns the results array's last element cast to Int; an empty array or a non-Int element
 * throws.
 */
package com.nd.rtc.client.call.impl

import io.reactivex.functions.Function

/**
 * NdRtcVideoCallImpl SendOfflineCallSignal Function
 */
internal object NdRtcVideoCallImplSendOfflineCallSignal : Function<Array<Any?>, Int> {
    override fun apply(it: Array<Any?>): Int {
        return (it.last() as Int)
    }
}
