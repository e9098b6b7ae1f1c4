/*
 * Handles the outcome of a local audio publish started by PublishAudioStreamRunnable, reading and
 * updating shared state on its LocalStreamManager. On a valid success it records the publication,
 * starts volume monitoring and stats, switches the audio mode, unmutes capture per device, reports
 * state, then attaches an observer that reacts to later mute, unmute, error and end events. The
 * observer keeps enabledAudioDeviceIds in step with what it reports and records failed stream ids
 * in streamRetryPublishSet, which onEnded checks to schedule a republish. Failures either retry at
 * once, mark the stream for a later retry, or report the devices as stopped and dispose the
 * stream.
 */
package com.nd.rtc.client

import android.content.Context
import android.media.AudioManager
import com.nd.rtc.client.utils.AudioVolumeMonitor
import com.nd.rtc.client.utils.StatsReportPrinter
import com.nd.rtc.client.utils.TimeoutActionCallback
import com.nd.rtc.client.utils.TimeoutOwtError
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import ndrtc.speechexcite.SpeechExcitationInfo
import owt.base.MediaConstraints
import owt.base.OwtError
import owt.conference.Publication

internal class PublishAudioCallback(val outer: PublishAudioStreamRunnable, name: String): TimeoutActionCallback<Publication>(name) {
    override fun onValidSuccess(t: Publication) {
        // When the conference has been left, this returns before the publication is recorded,
        // monitored or observed.
        if (!outer.manager.conferenceClientDelegate.isInConference) {
            Logger.info("NdConferenceClient-Local", "ignore publish audio success due to not in conference")
            return
        }
        Logger.info("NdConferenceClient-Local", "Success to publish audio publicationId = ${t.id()}")
        // Clearing the in-flight flag lets the audioPublishing guard in PublishAudioStreamRunnable
        // accept later publish attempts.
        outer.manager.audioPublishing.set(false)
        outer.manager.audioPublication = t
        // This captured reference lets the observer compare against manager.audioPublication and
        // ignore events from a publication that has since been replaced.
        val publication = t
        // Volume monitoring starts only when the stream reports an audio track id.
        outer.manager.audioStream?.audioTrackId()?.let {
            AudioVolumeMonitor.getInstance().start(t, it, outer.manager.conferenceClientDelegate.userId)
        }

        StatsReportPrinter.addPublicationStats(outer.manager.context, outer.manager.audioStream, outer.manager.audioPublication,
            outer.manager.conferenceClientDelegate.statsObserver, "0", null, outer.manager.conferenceClientDelegate.conferenceClient.info()?.self()?.id,
            outer.manager.conferenceClientDelegate.userId, outer.manager.conferenceClientDelegate.isSinglePC)

        SpeechExcitationInfo.setLocalMicrophoneMuted(false)
        val audioManager: AudioManager = (outer.manager.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        // During a phone call, local audio is disabled rather than enabled, even though the
        // publish succeeded.
        if (outer.manager.conferenceClientDelegate.isInCallState) {
            outer.manager.disableLocalAudioWhenPhoneCall()
        } else {
            outer.manager.audioStream?.enableAudio()
        }
        // Device "0" unmutes microphone capture and "screen-cast" unmutes media capture, while any
        // other id is only notified; each device gets state 1 and then state 2.
        for (deviceId in outer.deviceIds) {
            if (deviceId == "0") {
                outer.manager.setMicrophoneCaptureMute(false)
            } else if (deviceId == "screen-cast") {
                outer.manager.setMediaCaptureMute(false)
            }
            outer.manager.notifyOnUserMuteAudio(outer.manager.conferenceClientDelegate.userId, false)
            outer.manager.onLocalAudioStateChanged(deviceId, 1, 0)
            outer.manager.onLocalAudioStateChanged(deviceId, 2, 0)
        }
        // The enabled set becomes a mutable copy of the published device ids, and the observer
        // below adds and removes entries so that each state change is reported once.
        outer.manager.enabledAudioDeviceIds = outer.deviceIds.toMutableSet()
        outer.manager.audioPublicationObserver = object : AbsLocalStreamManager.ConferencePublicationObserver(publication) {
            // Muting stops the stream and mutes both capture paths; each device still in the
            // enabled set is removed and reported as state 0, and then the manager tries to
            // unpublish.
            override fun onMute(trackKind: MediaConstraints.TrackKind) {
                if (!outer.manager.conferenceClientDelegate.isInConference) {
                    Logger.debug("NdConferenceClient-Local", "ignore audio onMute due to not in conference")
                    return
                }
                Logger.info("NdConferenceClient-Local", "audio publication onMute, ${trackKind.name}")
                outer.manager.audioStream?.let {
                    Logger.info("NdConferenceClient-Local", "audioStream disableAudio")
                    it.disableAudio()
                    outer.manager.setMicrophoneCaptureMute(true)
                    outer.manager.setMediaCaptureMute(true)
                    SpeechExcitationInfo.setLocalMicrophoneMuted(true)
                }
                if (outer.manager.enabledAudioDeviceIds.contains("0")) {
                    outer.manager.enabledAudioDeviceIds.remove("0")
                    outer.manager.notifyOnUserMuteAudio(outer.manager.conferenceClientDelegate.userId, true)
                    outer.manager.onLocalAudioStateChanged("0", 0, 0)
                }
                if (outer.manager.enabledAudioDeviceIds.contains("screen-cast")) {
                    outer.manager.enabledAudioDeviceIds.remove("screen-cast")
                    outer.manager.onLocalDeviceAudioStateChanged(0, 0)
                }
                outer.manager.tryUnpublishAudioStream()
            }

            // A device is re-enabled only when it is absent from the set and its capture is not
            // muted; for example, with the set {"0"} and media capture unmuted, "screen-cast" is
            // added and reported as 1 then 2.
            override fun onUnmute(trackKind: MediaConstraints.TrackKind) {
                if (!outer.manager.conferenceClientDelegate.isInConference) {
                    Logger.debug("NdConferenceClient-Local", "ignore audio onUnmute due to not in conference")
                    return
                }
                Logger.info("NdConferenceClient-Local", "audio publication onUnmute, ${trackKind.name}")
                outer.manager.audioStream?.let {
                    Logger.info("NdConferenceClient-Local", "audioStream enableAudio")
                    it.enableAudio()
                    SpeechExcitationInfo.setLocalMicrophoneMuted(false)
                }
                if (!outer.manager.enabledAudioDeviceIds.contains("0") && !outer.manager.isMicrophoneCaptureMute()) {
                    outer.manager.enabledAudioDeviceIds.add("0")
                    outer.manager.notifyOnUserMuteAudio(outer.manager.conferenceClientDelegate.userId, false)
                    outer.manager.onLocalAudioStateChanged("0", 1, 0)
                    outer.manager.onLocalAudioStateChanged("0", 2, 0)
                }
                if (!outer.manager.enabledAudioDeviceIds.contains("screen-cast") && !outer.manager.isMediaCaptureMute()) {
                    outer.manager.enabledAudioDeviceIds.add("screen-cast")
                    outer.manager.onLocalDeviceAudioStateChanged(1, 0)
                    outer.manager.onLocalDeviceAudioStateChanged(2, 0)
                }
            }

            override fun onError(owtError: OwtError) {
                if (!outer.manager.conferenceClientDelegate.isInConference) {
                    Logger.debug("NdConferenceClient-Local", "ignore audio publication onError due to not in conference")
                    return
                }
                // An error from a publication that is no longer the current one is logged and
                // otherwise ignored.
                if (outer.manager.audioPublication != publication) {
                    Logger.warn("NdConferenceClient-Local", "audioPublication onError publicationId = ${publication.id()}, userId = ${outer.manager.conferenceClientDelegate.userId}, error = ${owtError}, but audioPublication is removed")
                    return
                }
                // these errors mute the capture instead of scheduling a republish
                if (owtError.errorMessage?.contains("Participant terminate") == true
                    || owtError.errorMessage?.contains("permission_disabled") == true
                    || owtError.errorMessage?.contains("no_retry_") == true) {
                    Logger.info("NdConferenceClient-Local", "ignore audio publication onError, publicationId = ${t.id()}, error = $owtError")
                    // Both capture paths are muted, and no device state is reported for these
                    // errors.
                    outer.manager.setMicrophoneCaptureMute(true)
                    outer.manager.setMediaCaptureMute(true)
                } else {
                    Logger.error("NdConferenceClient-Local", "audio publication onError, publicationId = ${t.id()}, error = $owtError")
                    // Each device still enabled is reported as state 3 with reason 1, and the
                    // stream id goes into the retry set; the republish itself is triggered later
                    // by onEnded.
                    if (outer.manager.enabledAudioDeviceIds.contains("0")) {
                        outer.manager.onLocalAudioStateChanged("0", 3, 1)
                    }
                    if (outer.manager.enabledAudioDeviceIds.contains("screen-cast")) {
                        outer.manager.onLocalDeviceAudioStateChanged(3, 1)
                    }
                    Logger.info("NdConferenceClient-Local", "try publish audio in future")
                    outer.manager.audioStream?.id()?.let { outer.manager.streamRetryPublishSet.add(it) }
                }
            }

            override fun onEnded() {
                if (!outer.manager.conferenceClientDelegate.isInConference) {
                    Logger.debug("NdConferenceClient-Local", "ignore audio publication onEnded due to not in conference")
                    return
                }
                // The end of a replaced publication must not dispose the current stream.
                if (outer.manager.audioPublication != publication) {
                    val publicationId = outer.manager.audioPublication?.id()
                    Logger.warn("NdConferenceClient-Local", "audioPublication onEnd publication(${publication.id()}), " +
                            "but current audioPublication's id is $publicationId, ignore it")
                    return
                }
                Logger.info("NdConferenceClient-Local", "audio publication onEnd, publicationId = ${t.id()}")
                AudioVolumeMonitor.getInstance().stop(outer.manager.conferenceClientDelegate.userId)
                outer.manager.disposeAudioPublication()
                StatsReportPrinter.removePublicationStats(outer.manager.audioStream?.id(), outer.manager.conferenceClientDelegate.isSinglePC)
                // The id is read before disposeAudioStream so that the retry check below still has
                // it.
                val audioStreamId = outer.manager.audioStream?.id()
                outer.manager.disposeAudioStream()
                // A republish is scheduled only if onError or onValidFailure marked this stream
                // id.
                if (outer.manager.streamRetryPublishSet.contains(audioStreamId)) {
                    outer.manager.retryPublishAudioStreamInFuture()
                }
                if (outer.manager.enabledAudioDeviceIds.contains("0")) {
                    outer.manager.onLocalAudioStateChanged("0", 0, 0)
                }
                if (outer.manager.enabledAudioDeviceIds.contains("screen-cast")) {
                    outer.manager.onLocalDeviceAudioStateChanged(0, 0)
                }
            }
        }
        // The observer is attached last, after all manager state for this publication has been
        // set.
        t.addObserver(outer.manager.audioPublicationObserver)
    }

    /**
     * The publication the base class classifies as invalid is stopped without being stored, and
     * the in-flight flag is freed.
     */
    override fun onInvalidSuccess(t: Publication) {
        outer.manager.audioPublishing.set(false)
        t.stop()
    }

    override fun onValidFailure(owtError: OwtError) {
        // The flag is cleared before the conference check, so this failure path never leaves it
        // set.
        outer.manager.audioPublishing.set(false)
        if (!outer.manager.conferenceClientDelegate.isInConference) {
            Logger.debug("NdConferenceClient-Local", "ignore audio onFailure due to not in conference")
            return
        }
        // A timeout while connectionState equals 3 republishes with the same device ids right away
        // and skips the retry bookkeeping.
        if (owtError is TimeoutOwtError && outer.manager.conferenceClientDelegate.connectionState == 3) {
            Logger.info("NdConferenceClient-Local", "retry to publish audio again")
            outer.manager.publishAudioStream(*outer.deviceIds)
            return
        }
        // Messages containing "unauthorized" or "no_retry_" fall through to the terminal handling
        // below; any other failure is logged, marked for retry and rescheduled.
        if (owtError?.errorMessage?.contains("unauthorized") == true
            || owtError?.errorMessage?.contains("no_retry_") == true) {
        } else {
            Logger.error("NdConferenceClient-Local", "publishAudioStream fail:${owtError?.errorMessage}",
                NDRtcException("ERROR-ENABLE-AUDIO-FAIL", owtError?.toString()))
            outer.manager.audioStream?.id()?.let { outer.manager.streamRetryPublishSet.add(it) }
            outer.manager.retryPublishAudioStreamInFuture()
            return
        }
        // For a terminal failure, each device is reported as state 3 and then state 0 before the
        // stream is disposed.
        for (deviceId in outer.deviceIds) {
            outer.manager.onLocalAudioStateChanged(deviceId, 3, 0)
            outer.manager.onLocalAudioStateChanged(deviceId, 0, 0)
        }
        outer.manager.disposeAudioStream()
    }
}
