/*
 * Holds a process-wide set of SignallingHandler listeners and passes received signals and changes
 * in connection status to each of them, synchronously on the caller's thread.
 */
package com.nd.rtc.client.call.multi.process.callback

import com.nd.rtc.client.call.SignallingHandler
import java.util.concurrent.CopyOnWriteArraySet

internal object SignalCallbackManager {

    private val callbacks: CopyOnWriteArraySet<SignallingHandler> by lazy {
        CopyOnWriteArraySet<SignallingHandler>()
    }

    /**
     * A listener that is already registered is kept only once.
     */
    fun addCallback(callback: SignallingHandler) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: SignallingHandler) {
        callbacks.remove(callback)
    }

    fun notifyOnReceiveSignal(msgId: Long, msgTime: Long, content: String) {
        callbacks.forEach {
            it.onReceiveSignal(msgId, msgTime, content)
        }
    }

    fun notifyOnConnectStatus(isConnected: Boolean) {
        callbacks.forEach {
            it.onConnectStatus(isConnected)
        }
    }
}
