/*
 * Builds a new CallEventHandler on every invoke, as a function value.
 */
package com.nd.rtc.client.call.multi.process.service

internal object CallEventHandlerProvider : () -> (CallEventHandler) {
    override fun invoke(): CallEventHandler {
        return CallEventHandler()
    }
}
