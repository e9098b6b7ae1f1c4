/*
 * Handles the result of a video unmute for one device. Success is forwarded as a video unmute to
 * the device's publication observer, but only when the device's external capturer reports a
 * whiteboard source. Failure is logged.
 */
package com.nd.rtc.client

import com.nd.rtc.client.capturer.ExternalVideoCapturer
import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.Stream

/**
 * 解禁，都记录出来，提供外部分析
 */
internal class UnmuteVideoStreamCallback(
    private val manager: LocalStreamManager,
    private val deviceId: String,
    name: String
) : SimpleActionCallback<Void?>(name) {
    override fun onSuccess(t: Void?) {
        super.onSuccess(t)
        // With no external capturer registered, the safe call yields null, the whiteboard
        // comparison fails, and no observer is notified.
        val externalVideoCapturer = manager.externalVideoCapturerMap[deviceId] as ExternalVideoCapturer?
        if(externalVideoCapturer?.videoSource == Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD) {
            val obs = manager.externalVideoPublicationObserverMap[deviceId] as AbsLocalStreamManager.ConferencePublicationObserver?
            obs?.onUnmute(MediaConstraints.TrackKind.VIDEO)
        }
    }

    /**
     * Failure is only logged, under code ERROR-ENABLE-VIDEO-FAIL, with no retry.
     */
    override fun onFailure(owtError: OwtError) {
        Logger.error(
            "NdConferenceClient-Local",
            "externalVideoPublication.unmute fail:${owtError.errorMessage}",
            NDRtcException(
                "ERROR-ENABLE-VIDEO-FAIL",
                owtError.toString()
            )
        )
    }

}
