/*
 * Publishes an external video capturer's stream into the conference as a Runnable driven by
 * AbsLocalStreamManager, whose per-device maps hold the shared state. run() first clears a stale
 * retry mark, then returns early if video is disabled, the client is not in the conference,
 * publish permission is missing, a publication already exists, or a publish is in flight. It then
 * reuses the cached stream or builds a new LocalStream and publishes it with a timed callback. On
 * success it attaches an observer that handles end, error, mute and unmute. On failure it either
 * republishes at once, marks the stream and schedules a retry, or disposes the stream. The
 * per-device AtomicBoolean in externalVideoPublishingMap blocks overlapping publishes. The
 * stream-creation failure path removes it, and so do onValidSuccess, onInvalidSuccess and
 * onValidFailure.
 */
package com.nd.rtc.client

import com.nd.rtc.client.AbsLocalStreamManager.ConferencePublicationObserver
import com.nd.rtc.client.capturer.ExternalVideoCapturer
import com.nd.rtc.client.config.VideoEncoderConfiguration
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
import owt.conference.Publication

/**
 * 发布外部视频设备流
 */
internal class ExternalDeviceCaptureTask(
    private val manager: AbsLocalStreamManager,
    private val externalVideoCapturer: ExternalVideoCapturer,
    private val config: VideoEncoderConfiguration
) : Runnable {

    override fun run() {
        // A cached stream with no publication and no publish in flight is being started afresh, so
        // its id is dropped from streamRetryPublishSet. This keeps an earlier error mark from
        // making the new publication's onEnded retry instead of dispose. The step runs before the
        // guards, so it applies even when the task then skips.
        val oldDeviceStream = manager.externalVideoStreamMap[externalVideoCapturer.deviceId] as LocalStream?
        if (oldDeviceStream != null &&
            manager.externalVideoPublicationMap[externalVideoCapturer.deviceId] == null &&
            manager.externalVideoPublishingMap[externalVideoCapturer.deviceId]?.get() != true) {
            manager.streamRetryPublishSet.remove(oldDeviceStream.id())
        }

        val deviceId = externalVideoCapturer.deviceId

        // None of the guards below set the publishing flag, so an early return leaves nothing to
        // undo.
        if (!manager.conferenceClientDelegate.isEnableVideo) {
            Logger.info(
                MODULE, "skip startExternalDeviceCapture($deviceId), video disabled",
            )
            return
        }

        if (!manager.conferenceClientDelegate.isInConference) {
            Logger.error(
                MODULE, "skip startExternalDeviceCapture($deviceId), not in conference",
            )
            return
        }

        if (!manager.hasPublishVideoPermission()) {
            Logger.info(
                MODULE, "skip startExternalDeviceCapture($deviceId), permission disabled"
            )
            return
        }

        // An existing publication means the device is already live, so repeated tasks for the same
        // device stop here.
        if (manager.externalVideoPublicationMap[deviceId] != null) {
            Logger.warn(
                MODULE, "skip startExternalDeviceCapture($deviceId), publication is already created"
            )
            return
        }

        // The flag is created the first time a device gets this far and then reused.
        if (manager.externalVideoPublishingMap[deviceId] == null) {
            manager.externalVideoPublishingMap[deviceId] = AtomicBoolean(false)
        }
        val ab = manager.externalVideoPublishingMap[deviceId]!!
        if (ab.get()) {
            Logger.info(
                MODULE,
                "skip startExternalDeviceCapture($deviceId), is on the way"
            )
            return
        }
        // The flag stays true until a publish callback or the stream-creation failure removes the
        // map entry. Until then, a second task for the same device skips at the check above.
        ab.set(true)

        Logger.info(
            MODULE,
            "startExternalDeviceCapture deviceId=${externalVideoCapturer.deviceId}, config=$config"
        )

        // Both are assigned exactly once in the branches below. The publish callback and observer
        // capture them, so they always refer to the stream and capturer actually published.
        var externalCapturer: ExternalVideoCapturer
        var deviceStream: LocalStream

        // In the reuse path both the capturer and the stream are cached. The cached pair is
        // re-enabled, and capture restarts at the capturer's own width, height and fps. The
        // capturer passed to this task is not used in this branch.
        if (manager.externalVideoCapturerMap[deviceId] != null &&
            manager.externalVideoStreamMap[deviceId] != null) {
            Logger.info(
                MODULE,
                "use old LocalStream(${manager.externalVideoStreamMap[deviceId]!!.id()})"
            )
            externalCapturer = manager.externalVideoCapturerMap[deviceId]!!
            deviceStream = manager.externalVideoStreamMap[deviceId]!!
            deviceStream.enableVideo()
            externalCapturer.startCapture(
                externalCapturer.width, externalCapturer.height, externalCapturer.fps
            )
        } else {
            Logger.info(MODULE, "create LocalStream")
            // Only a different capturer instance cached for the device is stopped and disposed
            // before the new one takes its place.
            if (manager.externalVideoCapturerMap[deviceId] != null &&
                manager.externalVideoCapturerMap[deviceId] != externalVideoCapturer) {
                Logger.info(MODULE, "remove old deviceCapturer")
                val old = manager.externalVideoCapturerMap.remove(deviceId)
                if (old != null) {
                    old.stopCapture()
                    old.dispose()
                }
            }
            externalCapturer = externalVideoCapturer
            try {
                // The maps are written only after LocalStream construction succeeds. On failure
                // the publishing entry is removed so a later task can try again, and state (3, 4)
                // is reported.
                deviceStream = LocalStream(externalCapturer)
                manager.externalVideoStreamMap[deviceId] = deviceStream
                manager.externalVideoCapturerMap[deviceId] = externalCapturer
            } catch (e: Exception) {
                Logger.error(MODULE, "create deviceStream failed ${e.message}", e)
                manager.externalVideoPublishingMap.remove(deviceId)
                manager.onExternalVideoStateChanged(externalCapturer, 3, 4)
                return
            }
        }

        // The config is stored before publishing, whatever the outcome.
        manager.externalVideoEncoderConfigurationMap[deviceId] = config
        val publishCallback = object : TimeoutActionCallback<Publication>("publish device($deviceId)") {

            override fun onValidSuccess(publication: Publication) {
                Logger.info(
                    MODULE,
                    "Success to publish device($deviceId), publicationId = ${publication.id()}"
                )
                // Storing the publication here makes later tasks for this device skip at the
                // publication check.
                manager.externalVideoPublishingMap.remove(deviceId)
                manager.externalVideoPublicationMap[deviceId] = publication
                // Stats are registered per stream and removed again by deviceStream.id() in
                // onEnded.
                StatsReportPrinter.addPublicationStats(
                    manager.context, deviceStream, publication, manager.conferenceClientDelegate.statsObserver,
                    null, deviceId,
                    manager.conferenceClientDelegate.conferenceClient.info()?.self()?.id,
                    manager.conferenceClientDelegate.userId,
                    manager.conferenceClientDelegate.isSinglePC
                )

                // Listeners learn the video is unmuted, then states (1, 0) and (2, 0) are reported
                // in that order. onUnmute repeats the same sequence.
                manager.notifyOnUserMuteVideo(
                    manager.conferenceClientDelegate.userId, deviceId, false
                )
                manager.onExternalVideoStateChanged(externalCapturer, 1, 0)
                manager.onExternalVideoStateChanged(externalCapturer, 2, 0)

                // 观察者是 AbsLocalStreamManager 的内部类，需要以 manager 为外部实例创建
                val devicePublicationObserver = with(manager) {
                    object : ConferencePublicationObserver(publication) {
                        override fun onEnded() {
                            // Events that arrive after leaving the conference are dropped before
                            // any map, stream or stats entry is touched.
                            if (!manager.conferenceClientDelegate.isInConference) {
                                Logger.debug(
                                    MODULE, "ignore device($deviceId) publication onEnded due to not in conference"
                                )
                                return
                            }

                            Logger.info(
                                MODULE, "device($deviceId) publication onEnd publicationId = ${publication.id()}, " +
                                    "userId = ${manager.conferenceClientDelegate.userId}"
                            )
                            // The publication is disposed first. If onError earlier marked the
                            // stream id, the stream is kept and a retry is scheduled with the same
                            // capturer and config; otherwise stream and capturer are disposed.
                            manager.disposeExternalVideoPublication(deviceId)
                            StatsReportPrinter.removePublicationStats(deviceStream.id(), manager.conferenceClientDelegate.isSinglePC)
                            if (manager.streamRetryPublishSet.contains(deviceStream.id())) {
                                manager.retryPublishExternalDeviceCaptureInFuture(externalCapturer, config)
                            } else {
                                manager.disposeExternalVideoStream(deviceId, externalCapturer, deviceStream)
                            }
                            manager.onExternalVideoStateChanged(externalCapturer, 0, 0)
                        }

                        override fun onError(error: OwtError) {
                            if (!manager.conferenceClientDelegate.isInConference) {
                                Logger.debug(
                                    MODULE, "ignore device($deviceId) publication onError due to not in conference"
                                )
                                return
                            }

                            // An error for a publication that is no longer the device's current
                            // one is only logged. This keeps a stale observer from marking the
                            // stream for retry.
                            if (manager.externalVideoPublicationMap[deviceId] != publication) {
                                Logger.warn(
                                    MODULE, "device($deviceId) publication onError publicationId = ${publication.id()}, " +
                                        "userId = ${manager.conferenceClientDelegate.userId}, " +
                                        "errorCode = ${error.errorCode}, errorMsg = ${error.errorMessage}, but publication is removed"
                                )
                                return
                            }

                            // Errors whose message contains "Participant terminate",
                            // "permission_disabled" or "no_retry_" are only logged. A null message
                            // matches none of them and takes the retry branch. That branch only
                            // marks the stream id; the retry itself is scheduled later in onEnded.
                            if ((!(error.errorMessage?.contains("Participant terminate") ?: false))
                                && (!(error.errorMessage?.contains("permission_disabled") ?: false))
                                && (!(error.errorMessage?.contains("no_retry_") ?: false))) {
                                Logger.error(
                                    MODULE, "device($deviceId) publication onError, publicationId = ${publication.id()}, $error",
                                    NDRtcException(
                                        "ERROR-SCREENSHARE-ABNORMAL-STOP", error.toString()
                                    )
                                )
                                manager.onExternalVideoStateChanged(externalCapturer, 3, 1)
                                Logger.info(MODULE, "try publish device($deviceId) in future")
                                manager.streamRetryPublishSet.add(deviceStream.id())
                            } else {
                                Logger.info(
                                    MODULE, "ignore device($deviceId) publication onError, publicationId = ${publication.id()}, $error"
                                )
                            }
                        }

                        override fun onMute(trackKind: MediaConstraints.TrackKind) {
                            Logger.info(
                                MODULE, "device($deviceId) publication onMute, ${trackKind.name}"
                            )
                            // Mute stops sending and capturing, drops rendering and first-decoded
                            // detection, then asks the manager to unpublish. The stream and
                            // capturer are not removed from the maps here.
                            deviceStream.disableVideo()
                            externalCapturer.stopCapture()
                            manager.notifyOnUserMuteVideo(manager.conferenceClientDelegate.userId, deviceId, true)
                            manager.onExternalVideoStateChanged(externalCapturer, 0, 0)
                            // mute时取消decoded检测
                            manager.conferenceClientDelegate.detachRendererFromStream(deviceId, deviceStream)
                            manager.removeFirstVideoDecodedListener(deviceStream)
                            manager.tryUnpublishExternalVideoStream(deviceId)
                        }

                        override fun onUnmute(trackKind: MediaConstraints.TrackKind) {
                            Logger.info(
                                MODULE, "device($deviceId) publication onUnmute, ${trackKind.name}"
                            )
                            // Unmute restarts capture at the capturer's stored size and fps, then
                            // re-arms rendering and first-decoded detection.
                            deviceStream.enableVideo()
                            externalCapturer.startCapture(
                                externalCapturer.width, externalCapturer.height, externalCapturer.fps
                            )
                            manager.notifyOnUserMuteVideo(manager.conferenceClientDelegate.userId, deviceId, false)
                            manager.onExternalVideoStateChanged(externalCapturer, 1, 0)
                            manager.onExternalVideoStateChanged(externalCapturer, 2, 0)
                            // unmute时启用decoded检测
                            manager.conferenceClientDelegate.tryRenderView(deviceId, false)
                            manager.addFirstVideoDecodedListener(deviceStream)
                        }
                    }
                }
                publication.addObserver(devicePublicationObserver)
                manager.externalVideoPublicationObserverMap[deviceId] = devicePublicationObserver
                // If a phone call is active when the publish succeeds, the stream is muted and
                // recorded in muteVideoByPhoneCall, but only when its source info is CAMERA.
                if (manager.conferenceClientDelegate.isInCallState) {
                    // 电话进来暂停视频
                    if (deviceStream.streamSourceInfo?.videoSourceInfo ==
                        Stream.StreamSourceInfo.VideoSourceInfo.CAMERA) {
                        manager.muteVideoByPhoneCall.add(deviceId)
                        manager.muteVideoStream(deviceId, true)
                    }
                }
            }

            override fun onInvalidSuccess(publication: Publication) {
                manager.externalVideoPublishingMap.remove(deviceId)
                // A publication delivered through this path is stopped, never stored, and the
                // in-flight flag is cleared.
                publication.stop()
            }

            override fun onValidFailure(error: OwtError) {
                // The flag is cleared before the conference check, so even an ignored failure lets
                // a later task publish.
                manager.externalVideoPublishingMap.remove(deviceId)
                if (!manager.conferenceClientDelegate.isInConference) {
                    Logger.debug(MODULE, "ignore onFailure due to not in conference")
                    return
                }

                // A TimeoutOwtError while connectionState equals 3 republishes at once with this
                // task's original capturer and config. Other errors retry later, unless the
                // message contains "unauthorized", "no_retry_" or the presenter/whiteboard text. A
                // null message also retries. Those three end in disposal.
                if (error is TimeoutOwtError &&
                    manager.conferenceClientDelegate.connectionState == 3
                ) {
                    // 连接正常时发布超时，直接重新发布
                    Logger.info(
                        MODULE, "retry to publish externalDevice($deviceId) again"
                    )
                    manager.startExternalDeviceCapture(externalVideoCapturer, config)
                } else if (!(error.errorMessage?.contains("unauthorized") ?: false) &&
                    !(error.errorMessage?.contains("no_retry_") ?: false) &&
                    !(error.errorMessage?.contains("not presenter or already has whiteboard stream") ?: false)
                ) {
                    // 可重试的错误，稍后重新发布
                    manager.streamRetryPublishSet.add(deviceStream.id())
                    // The stream id is marked so the retry logic can find it; the retry uses the
                    // capturer actually feeding the stream.
                    manager.retryPublishExternalDeviceCaptureInFuture(externalCapturer, config)
                } else {
                    // 不可重试的错误，释放设备流
                    manager.onExternalVideoStateChanged(externalCapturer, 3, 1)
                    manager.onExternalVideoStateChanged(externalCapturer, 0, 0)
                    // The capturer feeding the stream is released, which may be the one cached
                    // for the device.
                    manager.disposeExternalVideoStream(deviceId, externalCapturer, deviceStream)
                }
            }
        }.apply {
            // The callback is armed with manager.publishTimeout and manager.conferenceDisposable
            // before publish() is called.
            timing(manager.publishTimeout, manager.conferenceDisposable)
        }

        // Every map update for this attempt happens before this call, so the callbacks always see
        // the stored stream, capturer and config.
        manager.conferenceClientDelegate.conferenceClient.publish(
            deviceStream,
            manager.getPublishVideoOptions(deviceId, config = config),
            publishCallback
        )
    }

    companion object {
        /** 日志的TAG  */
        private const val MODULE = "NdConferenceClient-Local"
    }
}
