/*
 * Handles the reply to a status query by unwrapping another call signal carried as a serialized
 * string in extra. That inner signal is parsed and handed, with the same videoCall, to whichever
 * process getCallProcess picks for it, and that process runs its own sid and state checks. A null
 * extra, an empty extra, a failed parse and a signal with no matching process are each logged and
 * ignored.
 */
package com.nd.rtc.client.call.impl.signalling.process

import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.client.call.impl.signalling.CallSignalling.Companion.getCallProcess
import com.nd.rtc.client.call.impl.signalling.CallSignalling.Companion.parserCallSignal
import com.nd.rtc.logger.Logger

class OnQueryCallStatusRespProcess : ISignalProcess{
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        val extra = signalling.extra
        if (extra == null) {
            Logger.warn("NdRtcVideoCall", "OnQueryCallStatusRespProcess3 signalling.extra is null or empty sid:${signalling.sid}")
            return
        }
        if (extra.isEmpty()) {
            Logger.warn("NdRtcVideoCall", "OnQueryCallStatusRespProcess1 signalling.extra is null or empty sid:${signalling.sid}")
            return
        }

        val querySignal = parserCallSignal(extra)
        // The let keeps getCallProcess from being called when parsing returned null.
        val callProcess = querySignal?.let { getCallProcess(it) }
        if (querySignal != null && callProcess != null) {
            callProcess.process(querySignal, videoCall)
        } else {
            Logger.warn("NdRtcVideoCall", "OnQueryCallStatusRespProcess2 signalling.extra parserCallSignal fail sid:${signalling.sid}")
        }
    }
}
