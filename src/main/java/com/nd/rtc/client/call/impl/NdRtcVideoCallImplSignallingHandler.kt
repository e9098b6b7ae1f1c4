/*
 * Builds a SignallingHandler for a video call. Each received signal is parsed, matched to a
 * processor and passed to the call's processVideoCall. Content that cannot be parsed or matched is
 * only logged.
 */
package com.nd.rtc.client.call.impl

import com.nd.rtc.client.call.SignallingHandler
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

/**
 * NdRtcVideoCallImpl SignallingHandler Handler
 */
internal class NdRtcVideoCallImplSignallingHandler(private val videoCall: NdRtcVideoCallImpl) : (() -> SignallingHandler) {

    override fun invoke(): SignallingHandler {

        return object : SignallingHandler {

            /**
             * Connection status changes are ignored.
             */
            override fun onConnectStatus(isConnected: Boolean) {

            }

            override fun onReceiveSignal(msgId: Long, msgTime: Long, content: String) {
                // A null parse result skips straight to the raw-content log below.
                val callSignalling = CallSignalling.parserCallSignal(content)
                val event = callSignalling?.cmd
                if (null != callSignalling) {
                    val processFun = CallSignalling.getCallProcess(callSignalling)
                    Logger.info("NdRtcVideoCall", "onReceiveSignal event:$event, process:$processFun, state:${videoCall.callState}")
                    if (processFun != null) {
                        //处理信令
                        processFun.process(callSignalling, videoCall.processVideoCall)
                        // Returning here stops a handled signal from also being logged as raw
                        // content.
                        return
                    }
                }
                Logger.info("NdRtcVideoCall", "onReceiveSignal content:$content")
            }
        }
    }
}
