/*
 * Records when a heartbeat arrives for the active dialog with the matching sid; other signals are
 * logged and ignored.
 */
package com.nd.rtc.client.call.impl.signalling.process

import android.os.SystemClock
import com.nd.rtc.client.call.ISignalProcess
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.impl.signalling.CallSignalling
import com.nd.rtc.logger.Logger

internal class OnHeartBeatProcess : ISignalProcess {
    override fun process(signalling: CallSignalling, videoCall: ISignalProcess.IVideoCall) {
        if (videoCall.callState != StateEnum.STATE_DIALOG.callState) {
            Logger.warn("NdRtcVideoCall", "OnHeartBeatProcess state no in dialog")
            return
        }
        if (signalling.sid != videoCall.callSignalling?.sid) {
            Logger.warn("NdRtcVideoCall", "OnHeartBeatProcess sid is different")
            return
        }
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so wall-clock
        // changes do not shift the stored time.
        videoCall.heartBeatReceiveTime = SystemClock.elapsedRealtime()
    }
}
