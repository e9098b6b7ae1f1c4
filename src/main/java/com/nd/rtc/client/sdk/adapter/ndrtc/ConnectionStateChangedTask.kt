/*
 * Runnable that reports a connection state change through outer's engine notifyEvent, then, when
 * state is 1, also sends onLeaveChannel unless the reason is 9 or 20.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.logger.Logger

class ConnectionStateChangedTask(private val outer : RtcEventHandler, private val state : Int, private val reason : Int) : Runnable{
    override fun run() {
        // The block runs with a handler as its receiver; it is copied to a local for the log line.
        outer.engine.notifyEvent { val handler = this
            Logger.info("NdrtcSdkEngine", "onConnectionStateChanged state:${state}, reason:${reason}, handler:$handler")
            handler.onConnectionStateChanged(state, reason)
        }

        // Disconnected, except for reasons 9 and 20, is reported as leaving the channel
        if (state == 1) {
            // For example, state 1 with reason 5 yields onConnectionStateChanged then
            // onLeaveChannel, while reason 9 yields only the first.
            if (reason != 9 &&
                reason != 20
            ) {
                outer.engine.notifyEvent { val handler = this
                    Logger.info("NdrtcSdkEngine", "onLeaveChannel, handler:$handler")
                    handler.onLeaveChannel()
                }
            }
        }
    }
}
