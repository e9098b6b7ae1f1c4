package com.nd.rtc.client

import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.Stream

/**
 * 解禁，都记录出来，提供外部分析
 */
class UnmuteVideoStreamCallback(
    private val manager: OldLocalStreamManager,
    private val deviceId: String,
    name: String
) : SimpleActionCallback<Void>(name) {

    override fun onSuccess(data: Void?) {
        super.onSuccess(data)
        // Only a whiteboard external capturer tells its publication observer about the unmute. An
        // unknown deviceId or missing observer does nothing.
        val evc = manager.externalVideoCapturerMap[deviceId]
        if (evc != null) {
            if (evc.videoSource == Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD) {
                val observer =
                    manager.externalVideoPublicationObserverMap[deviceId]
                observer?.onUnmute(MediaConstraints.TrackKind.VIDEO)
            }
        }
    }

    override fun onFailure(e: OwtError) {
        // The message names externalVideoPublicationMap, which sets it apart from avPublication
        // video unmute failures.
        Logger.error(
            "NdConferenceClient-Local",
            "externalVideoPublicationMap.unmute fail:${e.errorMessage}",
            NDRtcException("ERROR-ENABLE-VIDEO-FAIL", e.toString())
        )
    }
}
