/*
 * Returns a new empty copy-on-write set of engine event handlers on every invocation.
 */
package com.nd.rtc.client

import java.util.concurrent.CopyOnWriteArraySet

object EventHandlerSetFactory : () -> CopyOnWriteArraySet<IRtcEngineEventHandler> {

    override fun invoke(): CopyOnWriteArraySet<IRtcEngineEventHandler> {
        return CopyOnWriteArraySet<IRtcEngineEventHandler>()
    }
}
