/*
 * Converts the stored CallParamsAidl with toCallParams, then passes the result with the service's
 * application context to VideoCallService.startWithInvitedNotify.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.client.call.params.CallParamsAidl
import com.nd.rtc.client.call.service.VideoCallService

/**
 * 显示通知栏 子进程流程
 *
 */
class SubProcessShowInvitedNotificationRunnable(
    private val service: VideoCallSubService,
    private val callParams: CallParamsAidl
) : Runnable {
    override fun run() {
        VideoCallService.startWithInvitedNotify(
            service.applicationContext,
            callParams.toCallParams()
        )
    }
}
