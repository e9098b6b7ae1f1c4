/*
 * Builds a ScreenCastManager whose callback passes each started capturer to the owning manager's
 * publishScreenStream. A whiteboard capturer is the exception: unless the conference info reports
 * a live cast, its capture is stopped instead. Cancellation is only logged.
 */
package com.nd.rtc.client

import com.nd.rtc.client.screencast.ScreenCastManager
import com.nd.rtc.logger.Logger
import owt.base.Stream
import owt.base.VideoCapturer

internal class ScreenCastManagerInitializer(private val manager: AbsLocalStreamManager) : () -> ScreenCastManager {
    override fun invoke(): ScreenCastManager {
        return ScreenCastManager(manager.context, object : ScreenCastManager.ScreenCastCallback {
            override fun onStart(videoCapturer: VideoCapturer) {
                // A null conference info or a null isInlivecast counts as not live, so the
                // whiteboard capture is stopped and not published.
                if (videoCapturer.videoSource == Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD && manager.conferenceClientDelegate.conferenceClientInfo?.isInlivecast != true) {
                    Logger.warn("NdConferenceClient-Local", "skip publish whiteboard due to haven't started live ")
                    manager.screenCastManager.stopScreenCapture {}
                    return
                }
                manager.publishScreenStream(videoCapturer)
            }

            override fun onCancel(whiteboard: Boolean) {
                Logger.info("NdConferenceClient-Local", "cancel screenCapturer")
            }
        })
    }
}
