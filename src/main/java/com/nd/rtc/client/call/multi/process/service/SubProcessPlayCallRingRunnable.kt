/*
 * Plays the incoming-call ring through the service's application context; any exception goes to
 * the caller of run.
 */
package com.nd.rtc.client.call.multi.process.service

import com.nd.rtc.client.call.notification.CallNotification

/**
 * 播放来电铃声 子进程流程
 *
 */
class SubProcessPlayCallRingRunnable(
    private val service: VideoCallSubService
) : Runnable {
    override fun run() {
        CallNotification.playCallRing(service.applicationContext)
    }
}
