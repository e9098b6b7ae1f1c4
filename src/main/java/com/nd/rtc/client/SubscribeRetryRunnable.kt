/*
 * When run, logs the retry and asks the callback's manager to subscribe the callback's remote
 * stream again. It uses the audio and video flags fixed at construction, not values read at run
 * time.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger

internal class SubscribeRetryRunnable constructor(
    private val callback: SubscribeRemoteStreamCallback,
    private val finalSubAudio: Boolean,
    private val finalSubVideo: Boolean
) : Runnable {
    override fun run() {
        Logger.info("NdConferenceClient-Remote", "retry to subscribe ${callback.userId}(${callback.streamId})")
        // 开始重试订阅时，使用缓存的参数
        callback.manager.trySubscribeRemoteStream(
            callback.remoteStream,
            finalSubAudio,
            finalSubVideo
        )
    }
}
