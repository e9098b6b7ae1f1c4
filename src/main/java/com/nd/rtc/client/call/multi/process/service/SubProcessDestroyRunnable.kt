/*
 * Stops the ringtone and then cancels the call notification through the service's application
 * context. If releaseRing throws, cancel is skipped, and the throwable is printed and logged
 * instead of escaping run.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.client.call.notification.CallNotification
import com.nd.rtc.logger.Logger

/**
 * Destroy 子进程流程
 *
 */
class SubProcessDestroyRunnable(
    private val service: VideoCallSubService
) : Runnable {
    override fun run() {
        try {
            CallNotification.releaseRing()
            CallNotification.cancel(service.applicationContext)
        } catch (t: Throwable) {
            t.printStackTrace()
            Logger.warn("VideoCallSubService", "destroy fail:" + t.message, t)
        }
    }
}
