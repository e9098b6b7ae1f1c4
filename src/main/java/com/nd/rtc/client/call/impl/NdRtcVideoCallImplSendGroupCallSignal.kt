/*
 * Reduces a results array to its last element as an Int, throwing if the array is empty or that
 * element isn't an Int.
 */
package com.nd.rtc.client.call.impl

import io.reactivex.functions.Function

/**
 * NdRtcVideoCallImpl SendGroupCallSignal Function
 */
internal object NdRtcVideoCallImplSendGroupCallSignal : Function<Array<Any?>, Int> {
    override fun apply(it: Array<Any?>): Int {
        return (it.last() as Int)
    }
}
