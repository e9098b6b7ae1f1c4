/*
 * Function object that returns a new SignalEventHandler on every call.
 */
package com.nd.rtc.client.call.multi.process.service

object SignalEventHandlerFactory : () -> SignalEventHandler {
    override fun invoke() = SignalEventHandler()
}
