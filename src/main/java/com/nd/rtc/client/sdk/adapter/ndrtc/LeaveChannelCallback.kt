/*
 * Finishes leaving a channel. On success it tells the engine's rtcEngine to leave; on failure it
 * ignores the code and message and posts a failure toast to the main thread.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.ActionCallback
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils

class LeaveChannelCallback internal constructor(
    internal val engine: NdrtcSdkEngine
) : ActionCallback<Void> {
    override fun onSuccess(result: Void?) {
        engine.rtcEngine.leaveChannel()
    }

    override fun onFailure(code: Int, message: String?) {
        SchedulersUtils.runOnMainThread(LeaveChannelFailureRunnable(this))
    }
}
