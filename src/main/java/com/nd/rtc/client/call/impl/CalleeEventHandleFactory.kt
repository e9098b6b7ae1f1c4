/*
 * Each call builds a new CalleeEventHandleImpl wired to a CalleeStateCallback that holds this
 * factory, so reported state changes reach impl's callee map.
 */
package com.nd.rtc.client.call.impl

internal class CalleeEventHandleFactory(internal val impl: NdRtcVideoCallImpl) : ()-> CalleeEventHandleImpl{
    override fun invoke(): CalleeEventHandleImpl {
        return CalleeEventHandleImpl(CalleeStateCallback(this))
    }
}
