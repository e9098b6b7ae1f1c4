/*
 * Copies a reported callee state onto the matching Callee in impl's callee map.
 */
package com.nd.rtc.client.call.impl

internal class CalleeStateCallback(private val factory: CalleeEventHandleFactory) : CalleeEventHandleImpl.ICallback {
    override fun onStateChanged(uid: String, state: Callee.State) {
        // A uid missing from the map is silently ignored, and a found Callee is changed in place,
        // not replaced.
        factory.impl.getCallees()[uid]?.apply {
            this.state = state
        }
    }
}
