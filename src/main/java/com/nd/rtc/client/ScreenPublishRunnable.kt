/*
 * Runs one attempt to publish the manager's screen-cast or whiteboard stream to the conference.
 * run() first clears the stream's retry mark, then passes a chain of gates: capturer present,
 * presenter role or no remote screen cast, video enabled, in conference, permission, no publish in
 * flight. Most failed gates call onLocalScreenCastStateChanged(isScreenCast, 0, 0). It then stops
 * any leftover publication and reuses or creates the LocalStream under the screenPublishing flag,
 * then publishes with a timed callback. On success it stores the Publication and attaches an
 * observer whose onEnded and onError pick between retry, whiteboard restore or disposal, using
 * streamRetryPublishSet and retryWhiteboard, which are shared with the manager.
 */
package com.nd.rtc.client

import com.nd.rtc.client.capturer.OwtScreenCapturer
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.client.utils.TimeoutActionCallback
import com.nd.rtc.client.utils.TimeoutOwtError
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import owt.base.LocalStream
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.base.Stream
import owt.base.VideoCapturer
import owt.conference.Publication

internal class ScreenPublishRunnable(private val manager: AbsLocalStreamManager, private val screenCapturer: VideoCapturer?) : Runnable {
    override fun run() {
        // Removing this stream's id means a retry mark from an earlier failure does not carry into
        // this attempt; onError or a failed publish adds it back.
        manager.screenStream?.apply {
            manager.streamRetryPublishSet.remove(id())
        }
        // This is computed before the null check, so with a null capturer the comparison is false
        // and the state calls report the non-screen-cast variant.
        val isScreenCast = screenCapturer?.videoSource == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST
        if (screenCapturer == null) {
            Logger.info("NdConferenceClient-Local", "skip publishScreenStream, capturer invalid")
            manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
            return
        }
        // Only a role equal to "presenter" skips the remote check; a null info, self or role is
        // treated like any other role.
        val role = manager.conferenceClientDelegate.conferenceClientInfo?.self()?.role
        if (role != "presenter") {
            val remoteStream = manager.conferenceClientDelegate.conferenceClientInfo
                    ?.remoteStreams
                    ?.firstOrNull { it.streamSourceInfo.videoSourceInfo == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST }
            if (remoteStream != null) {
                Logger.warn("NdConferenceClient-Local", "skip publishScreenStream, remote has screen cast stream：${remoteStream.id()}")
                manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
                return
            }
        }
        if (!manager.conferenceClientDelegate.isEnableVideo) {
            Logger.info("NdConferenceClient-Local", "skip publishScreenStream, video disabled")
            manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
            return
        }
        if (!manager.conferenceClientDelegate.isInConference) {
            Logger.info("NdConferenceClient-Local", "skip publishScreenStream, not in conference")
            manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
            return
        }
        if (!manager.hasPublishVideoPermission()) {
            Logger.info("NdConferenceClient-Local", "skip publishScreenStream, permission disabled")
            manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
            return
        }
        // screenPublishing is set below and cleared in the LocalStream failure path and in every
        // publish callback branch, so a run during an in-flight publish returns here without any
        // state call.
        if (manager.screenPublishing.get()) {
            Logger.info("NdConferenceClient-Local", "screen publication is publishing, skip")
            return
        }
        // Stop a publication left over from an earlier attempt before publishing again
        manager.screenPublication?.apply {
            Logger.warn("NdConferenceClient-Local", "screen publication is already created")
            // Inside apply, this block works on the leftover Publication: its stats are removed
            // under the current screenStream id, then stop() is called on that publication.
            manager.disposeScreenPublication()
            StatsReportPrinter.removePublicationStats(manager.screenStream?.id(), manager.conferenceClientDelegate.isSinglePC)
            stop()
        }
        manager.screenPublishing.set(true)
        Logger.info("NdConferenceClient-Local", "publishScreenStream")
        // The LocalStream is created only once and reused across attempts; a later attempt with a
        // different capturer source only rewrites the stream's source info.
        if (manager.screenStream == null) {
            try {
                manager.screenStream = LocalStream(screenCapturer, null)
            } catch (e: RuntimeException) {
                // The flag is cleared so later attempts are not blocked; the error pair (3, 4) is
                // reported and then the idle pair (0, 0).
                manager.screenPublishing.set(false)
                Logger.error("NdConferenceClient-Local", "publishScreenStream fail:" + e.message, NDRtcException("ERROR-SCREENSHARE-START-FAIL", e))
                manager.onLocalScreenCastStateChanged(isScreenCast, 3, 4)
                manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
                return
            }
        } else {
            if (manager.screenStream?.streamSourceInfo?.videoSourceInfo != screenCapturer.videoSource) {
                // When an existing whiteboard stream is switched to another source,
                // retryWhiteboard is set so that onEnded can later try to republish it as a
                // whiteboard.
                if (manager.screenStream?.streamSourceInfo?.videoSourceInfo == Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD) {
                    manager.retryWhiteboard = true
                }
                manager.screenStream?.streamSourceInfo?.videoSourceInfo = screenCapturer.videoSource
            }
        }
        // Captured here so the callbacks and the observer keep referring to this stream for id
        // lookups, stats and disposal checks, even if manager.screenStream changes later.
        val innerScreenStream = manager.screenStream
        val publishCallback = object : TimeoutActionCallback<Publication>("publish screen") {
            override fun onValidSuccess(t: Publication) {
                Logger.info("NdConferenceClient-Local", "Success to publish ${if (isScreenCast) "screen" else "whiteboard"} publicationId = ${t.id()}")
                manager.screenPublishing.set(false)
                // Storing t is what lets the observer's identity check accept later events for
                // this publication.
                manager.screenPublication = t
                StatsReportPrinter.addPublicationStats(
                        manager.context,
                        innerScreenStream,
                        t,
                        manager.conferenceClientDelegate.statsObserver,
                        "0",
                        "0",
                        manager.conferenceClientDelegate.conferenceClient.info()?.self()?.id,
                        manager.conferenceClientDelegate.userId,
                        manager.conferenceClientDelegate.isSinglePC
                )
                manager.onLocalScreenCastStateChanged(isScreenCast, 1, 0)
                manager.onLocalScreenCastStateChanged(isScreenCast, 2, 0)
                // The observer is replaced on each success, so only the newest publication's
                // events reach the manager through this field.
                manager.screenPublicationObserver = object : AbsLocalStreamManager.ConferencePublicationObserver(t) {
                    override fun onEnded() {
                        // Events that arrive after leaving the conference are dropped without
                        // changing any state.
                        if (!manager.conferenceClientDelegate.isInConference) {
                            Logger.debug("NdConferenceClient-Local", "ignore ${if (isScreenCast) "screen" else "whiteboard"} publication onEnded due to not in conference")
                            return
                        }
                        // publication is the Publication handed to ConferencePublicationObserver;
                        // events from a publication that is no longer current are ignored so they
                        // cannot dispose the current one.
                        if (manager.screenPublication != publication) {
                            Logger.warn(
                                    "NdConferenceClient-Local",
                                    "${if (isScreenCast) "screen" else "whiteboard"} publication onEnd publication(${publication.id()}), but current screenPublication's id is ${manager.screenPublication?.id()}, ignore it"
                            )
                            return
                        }
                        Logger.info("NdConferenceClient-Local", "${if (isScreenCast) "screen" else "whiteboard"} publication onEnd publicationId = ${publication.id()}")
                        manager.disposeScreenPublication()
                        StatsReportPrinter.removePublicationStats(innerScreenStream?.id(), manager.conferenceClientDelegate.isSinglePC)
                        // There are three outcomes. A stream that onError marked for retry is
                        // scheduled again. A non-whiteboard capture that had replaced a whiteboard
                        // stream either restores the whiteboard or drops the stream. In every
                        // other case, audio is muted under the "screen-cast" tag unless media
                        // capture is muted, and the stream is disposed.
                        if (manager.streamRetryPublishSet.contains(innerScreenStream?.id())) {
                            manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
                            manager.retryPublishScreenStreamInFuture()
                        } else if (screenCapturer.videoSource != Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD && manager.retryWhiteboard) {
                            // A restore happens only while the conference reports a live cast and
                            // the capturer is an OwtScreenCapturer, because only that type exposes
                            // innerVideoSource.
                            if (manager.conferenceClientDelegate.conferenceClientInfo?.isInlivecast == true
                                    && screenCapturer is OwtScreenCapturer) {
                                manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
                                Logger.info("NdConferenceClient-Local", "try to restore whiteboard")
                                // The flag is cleared before republishing, so this restore path
                                // runs only once for each time retryWhiteboard is set.
                                manager.retryWhiteboard = false
                                screenCapturer.innerVideoSource = Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD
                                manager.publishScreenStream(screenCapturer)
                            } else {
                                manager.retryWhiteboard = false
                                manager.disposeScreenStream()
                                manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
                            }
                        } else {
                            if (!manager.isMediaCaptureMute()) {
                                manager.muteAudioStream("screen-cast", true)
                            }
                            manager.disposeScreenStream()
                            manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
                        }
                    }

                    override fun onError(error: OwtError) {
                        if (!manager.conferenceClientDelegate.isInConference) {
                            Logger.debug("NdConferenceClient-Local", "ignore ${if (isScreenCast) "screen" else "whiteboard"} publication onError due to not in conference")
                            return
                        }
                        if (manager.screenPublication != publication) {
                            Logger.warn(
                                    "NdConferenceClient-Local",
                                    "${if (isScreenCast) "screen" else "whiteboard"} publication onError publicationId = ${publication.id()}, but ${if (isScreenCast) "screen" else "whiteboard"} publication is removed"
                            )
                            return
                        }
                        // An error message containing any of these substrings is only logged. Any
                        // other error reports (3, 0) and adds the stream id to
                        // streamRetryPublishSet, so a later onEnded for this publication takes the
                        // retry branch.
                        if (error.errorMessage?.contains("Participant terminate") == true
                                || error.errorMessage?.contains("permission_disabled") == true
                                || error.errorMessage?.contains("no_retry_") == true) {
                            Logger.info("NdConferenceClient-Local", "ignore ${if (isScreenCast) "screen" else "whiteboard"} publication onError publicationId = ${publication.id()}, errorCode = ${error.errorCode}, errorMsg = ${error.errorMessage}")
                        } else {
                            Logger.error("NdConferenceClient-Local", "${if (isScreenCast) "screen" else "whiteboard"} publication onError publicationId = ${publication.id()}, errorCode = ${error.errorCode}, errorMsg = ${error.errorMessage}")
                            manager.onLocalScreenCastStateChanged(isScreenCast, 3, 0)
                            Logger.info("NdConferenceClient-Local", "try publish ${if (isScreenCast) "screen" else "whiteboard"} in future")
                            innerScreenStream?.id()?.also { manager.streamRetryPublishSet.add(it) }
                        }
                    }

                    override fun onMute(trackKind: MediaConstraints.TrackKind) {
                    }

                    override fun onUnmute(trackKind: MediaConstraints.TrackKind) {
                    }
                }
                // The observer is attached only after screenPublication is set, so its identity
                // check already matches t.
                t.addObserver(manager.screenPublicationObserver)
                innerScreenStream?.let { manager.addFirstVideoDecodedListener(it) }
            }

            // The publication is stopped and only the flag is cleared; it is never stored, gets no
            // stats and gets no observer.
            override fun onInvalidSuccess(t: Publication) {
                manager.screenPublishing.set(false)
                t.stop()
            }

            override fun onValidFailure(owtError: OwtError) {
                // The flag is cleared first so that any retry below, including the immediate one,
                // is not blocked by the in-flight check in run().
                manager.screenPublishing.set(false)
                if (!manager.conferenceClientDelegate.isInConference) {
                    return
                }
                // A TimeoutOwtError while connectionState equals 3 republishes at once through
                // publishScreenStream. Other failures either give up or schedule a delayed retry.
                if (owtError is TimeoutOwtError && manager.conferenceClientDelegate.connectionState == 3) {
                    Logger.info("NdConferenceClient-Local", "retry to publish ${if (isScreenCast) "screen" else "whiteboard"} again")
                    manager.publishScreenStream(screenCapturer)
                } else {
                    // A message containing any of these substrings ends screen sharing: (3, 1) is
                    // reported, then (0, 0), and the stream is disposed with no retry.
                    if (owtError.errorMessage?.contains("unauthorized") == true
                            || owtError.errorMessage?.contains("no_retry_") == true
                            || owtError.errorMessage?.contains("not presenter or already has whiteboard stream") == true) {
                        manager.onLocalScreenCastStateChanged(isScreenCast, 3, 1)
                        manager.onLocalScreenCastStateChanged(isScreenCast, 0, 0)
                        manager.disposeScreenStream()
                    } else {
                        Logger.error("NdConferenceClient-Local", "publishScreenStream fail:" + owtError.errorMessage, NDRtcException("ERROR-SCREENSHARE-START-FAIL", owtError.toString()))
                        Logger.info("NdConferenceClient-Local", "retry publish ${if (isScreenCast) "screen" else "whiteboard"} in future")
                        // The id is added to streamRetryPublishSet before scheduling; the next run
                        // removes it again when it starts.
                        innerScreenStream?.id()?.also { id -> manager.streamRetryPublishSet.add(id) }
                        manager.retryPublishScreenStreamInFuture()
                    }
                }
            }
        }.apply { timing(manager.publishTimeout, manager.conferenceDisposable) }
        manager.screenStream?.also {
            // The stream is published with video options built from
            // screenCastEncoderConfiguration, and the outcome is delivered through
            // publishCallback.
            manager.conferenceClientDelegate.conferenceClient.publish(
                    it,
                    manager.getPublishVideoOptions("0", config = manager.screenCastEncoderConfiguration),
                    publishCallback
            )
        }
    }
}
