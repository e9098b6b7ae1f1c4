/*
 * Handles the outcome of publishing one device's local video stream to the conference, as the
 * callback handed to conferenceClient.publish by PublishVideoStreamRunnable. On success it records
 * the publication in the manager's per-device map, starts stats, reports state changes and
 * rendering, and attaches an observer that tears down, marks for retry, mutes or unmutes as the
 * publication reports events. Each overridden outcome clears the shared innerPublishing flag so a
 * later run of the runnable can start a new attempt. Failures either republish at once, dispose
 * the stream without retry, or mark the stream and schedule a later retry, depending on the error.
 */
package com.nd.rtc.client

import com.nd.rtc.client.AbsLocalStreamManager.ConferencePublicationObserver
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.client.utils.TimeoutActionCallback
import com.nd.rtc.client.utils.TimeoutOwtError
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import java.util.concurrent.atomic.AtomicBoolean
import owt.base.LocalStream
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.Stream
import owt.base.VideoCapturer
import owt.conference.Publication

/**
 * runnable supplies the manager and deviceId; innerPublishing is the same per-device flag the
 * runnable set to true just before publishing.
 */
internal class PublishVideoCallback(val runnable: PublishVideoStreamRunnable,
                                    val innerPublishing: AtomicBoolean,
                                    val videoStream: LocalStream,
                                    val videoCapturer: VideoCapturer,
                                    tag: String)
    : TimeoutActionCallback<Publication>(tag) {

    override fun onValidSuccess(result: Publication) {
        val manager = runnable.manager
        // If the client left the conference while publishing, the result is neither recorded nor
        // observed; only the in-flight flag is released.
        if (!manager.conferenceClientDelegate.isInConference) {
            Logger.info("NdConferenceClient-Local",
                    "ignore publish video(${runnable.deviceId}) success due to not in conference")
            innerPublishing.set(false)
            return
        }
        Logger.info("NdConferenceClient-Local", "Success to publish video(${runnable.deviceId}), " +
                "publicationId = ${result.id()}")
        innerPublishing.set(false)

        // This entry is what the observer's events compare against to ignore stale publications,
        // and what makes the runnable skip a second publish for the same device.
        manager.videoDevicePublicationMap[runnable.deviceId] = result
        StatsReportPrinter.addPublicationStats(manager.context,
                videoStream, result,
                manager.conferenceClientDelegate.statsObserver,
                null,
                runnable.deviceId,
                manager.conferenceClientDelegate.conferenceClient.info()?.self()?.id,
                manager.conferenceClientDelegate.userId,
                manager.conferenceClientDelegate.isSinglePC)

        // Reports the device as unmuted, then reports states 1 and 2, in that order, each with
        // reason 0.
        manager.notifyOnUserMuteVideo(manager.conferenceClientDelegate.userId,
                runnable.deviceId, false)
        manager.onLocalVideoStateChanged(runnable.deviceId, 1, 0)
        manager.onLocalVideoStateChanged(runnable.deviceId, 2, 0)
        manager.conferenceClientDelegate.tryRenderView(runnable.deviceId, false)
        manager.addFirstVideoDecodedListener(videoStream)

        // the observer is an inner class of the manager
        with(manager) {
            // Inside this observer, publication is the result passed to the constructor, and every
            // event is ignored once the client is no longer in the conference.
            object : ConferencePublicationObserver(result) {

                override fun onEnded() {
                    if (!manager.conferenceClientDelegate.isInConference) {
                        Logger.debug("NdConferenceClient-Local",
                                "ignore video(${runnable.deviceId}) " +
                                        "publication onEnded due to not in conference")
                        return
                    }
                    // A different or missing map entry means this event belongs to an older
                    // publication, so it returns without disposing the newer publication's stream.
                    if (manager.videoDevicePublicationMap[runnable.deviceId] != publication) {
                        Logger.warn("NdConferenceClient-Local",
                                "video(${runnable.deviceId}) "
                                        + "publication onEnd publication(${publication.id()}), "
                                        + "but current avPublication's id is "
                                        + "${manager.videoDevicePublicationMap[runnable.deviceId]?.id()}, ignore it")
                        return
                    }
                    Logger.info("NdConferenceClient-Local",
                            "video(${runnable.deviceId}) "
                                    + "publication onEnd publicationId = ${publication.id()}, "
                                    + "userId = ${manager.conferenceClientDelegate.userId}")

                    // Teardown order is: drop the publication, remove stats by stream id, dispose
                    // the stream and capturer, then schedule a retry only if the stream id was put
                    // in streamRetryPublishSet, for example by onError below.
                    manager.disposeVideoPublication(runnable.deviceId)
                    StatsReportPrinter.removePublicationStats(videoStream.id(),
                            manager.conferenceClientDelegate.isSinglePC)
                    manager.disposeVideoStream(runnable.deviceId, videoCapturer, videoStream, true)
                    if (manager.streamRetryPublishSet.contains(videoStream.id())) {
                        manager.retryPublishVideoStreamInFuture(runnable.deviceId)
                    }
                    manager.onLocalVideoStateChanged(runnable.deviceId, 0, 0)
                }

                override fun onError(error: OwtError) {
                    if (!manager.conferenceClientDelegate.isInConference) {
                        Logger.debug("NdConferenceClient-Local",
                                "ignore video(${runnable.deviceId}) " +
                                        "publication onError due to not in conference")
                        return
                    }
                    if (manager.videoDevicePublicationMap[runnable.deviceId] != publication) {
                        Logger.warn("NdConferenceClient-Local",
                                "video(${runnable.deviceId}) "
                                        + "publication onError publicationId = ${publication.id()}, "
                                        + "userId = ${manager.conferenceClientDelegate.userId}, "
                                        + "errorCode = ${error.errorCode}, "
                                        + "errorMsg = ${error.errorMessage}, "
                                        + "but publication is removed")
                        return
                    }

                    // These messages are matched by substring and skip the retry mark; a null
                    // errorMessage matches none of them and falls through to the retried path.
                    if (error.errorMessage?.contains("Participant terminate") == true
                            || error.errorMessage?.contains("permission_disabled") == true
                            || error.errorMessage?.contains("no_retry_") == true) {
                        // these errors are not retried
                        Logger.info("NdConferenceClient-Local",
                                "ignore video(${runnable.deviceId}) "
                                        + "publication onError, publicationId = ${publication.id()}, "
                                        + "error = $error")
                        // Only this exact message also reports state 3 with reason 4; the other
                        // non-retried errors report nothing.
                        if (error.errorMessage == "no_retry_camera capture failure") {
                            manager.onLocalVideoStateChanged(runnable.deviceId, 3, 4)
                        }
                        return
                    }
                    Logger.error("NdConferenceClient-Local",
                            "video(${runnable.deviceId}) " +
                                    "publication onError, publicationId = ${publication.id()}, " +
                                    "error = $error")
                    // Reports state 3 with reason 1, then marks the stream id so that a later
                    // onEnded for this publication schedules the republish.
                    manager.onLocalVideoStateChanged(runnable.deviceId, 3, 1)
                    Logger.info("NdConferenceClient-Local",
                            "try publish video(${runnable.deviceId}) in future")
                    manager.streamRetryPublishSet.add(videoStream.id())
                }

                /**
                 * Mute disables the track and stops the camera, announces the mute, reports state
                 * 0, detaches the renderer and the first-frame listener, and then asks the manager
                 * to unpublish.
                 */
                override fun onMute(trackKind: MediaConstraints.TrackKind) {
                    if (!manager.conferenceClientDelegate.isInConference) {
                        Logger.debug("NdConferenceClient-Local",
                                "ignore video(${runnable.deviceId}) " +
                                        "onMute due to not in conference")
                        return
                    }
                    Logger.info("NdConferenceClient-Local", "video(${runnable.deviceId}) " +
                            "publication onMute, ${trackKind.name}")
                    videoStream.disableVideo()
                    videoCapturer.stopCapture()
                    manager.notifyOnUserMuteVideo(manager.conferenceClientDelegate.userId,
                            runnable.deviceId, true)
                    manager.onLocalVideoStateChanged(runnable.deviceId, 0, 0)
                    manager.conferenceClientDelegate.detachRendererFromStream(
                            runnable.deviceId,
                            videoStream
                    )
                    manager.removeFirstVideoDecodedListener(videoStream)
                    manager.tryUnpublishVideoStream(runnable.deviceId)
                }

                /**
                 * Unmute reverses onMute, restarting capture with the capturer's own width, height
                 * and fps, and repeats the same notifications as a fresh publish success.
                 */
                override fun onUnmute(trackKind: MediaConstraints.TrackKind) {
                    if (!manager.conferenceClientDelegate.isInConference) {
                        Logger.debug("NdConferenceClient-Local",
                                "ignore video(${runnable.deviceId}) " +
                                        "onUnmute due to not in conference")
                        return
                    }
                    Logger.info("NdConferenceClient-Local", "video(${runnable.deviceId}) " +
                            "publication onUnmute, ${trackKind.name}")
                    videoStream.enableVideo()
                    videoCapturer.startCapture(videoCapturer.width,
                            videoCapturer.height, videoCapturer.fps)
                    manager.notifyOnUserMuteVideo(manager.conferenceClientDelegate.userId,
                            runnable.deviceId, false)
                    manager.onLocalVideoStateChanged(runnable.deviceId, 1, 0)
                    manager.onLocalVideoStateChanged(runnable.deviceId, 2, 0)
                    manager.conferenceClientDelegate.tryRenderView(runnable.deviceId, false)
                    manager.addFirstVideoDecodedListener(videoStream)
                }
            }
        }.apply {
            // The observer is registered on the publication and also stored per device, replacing
            // any earlier observer for that device.
            result.addObserver(this)
            runnable.manager.videoDevicePublicationObserverMap[runnable.deviceId] = this
        }


        // When a call is active and the source is the camera, the new publication is muted at once
        // and the device is recorded in muteVideoByPhoneCall.
        if (manager.conferenceClientDelegate.isInCallState
                && videoStream.streamSourceInfo.videoSourceInfo == Stream.StreamSourceInfo.VideoSourceInfo.CAMERA) {
            manager.muteVideoByPhoneCall.add(runnable.deviceId)
            manager.muteVideoStream(runnable.deviceId, true)
        }
    }

    /**
     * The publication is stopped at once and nothing is recorded, so no observer or stats are
     * attached to it.
     */
    override fun onInvalidSuccess(result: Publication) {
        innerPublishing.set(false)
        result.stop()
    }

    /**
     * The flag is cleared before any branch so that the immediate republish below can pass the
     * runnable's in-flight check.
     */
    override fun onValidFailure(error: OwtError) {
        val manager = runnable.manager
        innerPublishing.set(false)
        if (!manager.conferenceClientDelegate.isInConference) {
            Logger.debug("NdConferenceClient-Local",
                    "ignore video(${runnable.deviceId}) onFailure due to not in conference")
            return
        }
        // Only a TimeoutOwtError while connectionState equals 3 republishes straight away instead
        // of scheduling a delayed retry.
        if (error is TimeoutOwtError
                && (manager.conferenceClientDelegate.connectionState == 3)) {
            Logger.info("NdConferenceClient-Local",
                    "retry to publish video(${runnable.deviceId}) again")
            manager.publishVideoStream(runnable.deviceId)
            return
        }
        // Unauthorized or no_retry_ errors report state 3 and then state 0, both with reason 0,
        // and dispose the stream and capturer without retrying.
        if (error.errorMessage?.contains("unauthorized") == true
                || error.errorMessage?.contains("no_retry_") == true) {
            // these errors are not retried
            manager.onLocalVideoStateChanged(runnable.deviceId, 3, 0)
            manager.onLocalVideoStateChanged(runnable.deviceId, 0, 0)
            manager.disposeVideoStream(runnable.deviceId, videoCapturer,
                    videoStream, true)
            return
        }
        Logger.error("NdConferenceClient-Local", "publishVideoStream fail:${error.errorMessage}",
                NDRtcException("ERROR-ENABLE-VIDEO-FAIL", error.toString()))
        // The stream id is read from the manager's map rather than from videoStream; if no stream
        // is stored, nothing is marked, but the delayed retry is still scheduled.
        manager.videoDeviceStreamMap[runnable.deviceId]?.id()?.apply {
            manager.streamRetryPublishSet.add(this)
        }
        manager.retryPublishVideoStreamInFuture(runnable.deviceId)
    }
}
