/*
 * Starts publishing local audio for the given device ids on the manager's conference client. It
 * checks, in order, that audio is enabled, that the client is in the conference, that no
 * publication exists and that no publish is in flight, then sets audioPublishing. It reuses the
 * existing LocalStream or creates one, and hands the publish to a timed PublishAudioCallback,
 * which clears the flag and handles the result.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.AudioRecordUtils
import com.nd.rtc.logger.Logger
import ndrtc.speechexcite.SpeechExcitationInfo
import owt.base.LocalStream

internal class PublishAudioStreamRunnable(val manager: LocalStreamManager, val deviceIds: Array<String>): Runnable {
        override fun run() {
            Logger.info("NdConferenceClient-Local", "publishAudioStream pre ${deviceIds.toList()}")
            // A stale retry marker for the current stream is dropped at the start, and the
            // callbacks add it back on a new failure.
            manager.audioStream?.id()?.let { manager.streamRetryPublishSet.remove(it) }
            // When audio is disabled, the microphone is also marked muted for speech excitation,
            // which the conference check below does not do.
            if (!manager.conferenceClientDelegate.isEnableAudio || !manager.enableLocalAudio) {
                Logger.info("NdConferenceClient-Local", "skip publishAudioStream")
                SpeechExcitationInfo.setLocalMicrophoneMuted(true)
                return
            }
            if (!manager.conferenceClientDelegate.isInConference) {
                Logger.info("NdConferenceClient-Local", "skip publishAudioStream, not in conference")
                return
            }
            if (manager.audioPublication != null) {
                Logger.warn("NdConferenceClient-Local", "skip publishAudioStream, audio publication is already created")
                return
            }
            // This guard, together with the set below, keeps a second publish from starting while
            // one awaits its callback.
            if (manager.audioPublishing.get()) {
                Logger.info("NdConferenceClient-Local", "skip publishAvStream, is on the way")
                return
            }
            manager.audioPublishing.set(true)
            Logger.info("NdConferenceClient-Local", "publishAudioStream")
            if (manager.audioStream == null) {
                // A stream is created only when none exists, and only if audio recording is
                // available; either failure clears the flag and reports each device as state 3
                // with reason 4.
                if (!AudioRecordUtils.isAudioRecordAvailable()) {
                    Logger.error("NdConferenceClient-Local", "audio record is not available")
                    manager.audioPublishing.set(false)
                    SpeechExcitationInfo.setLocalMicrophoneMuted(true)
                    for (deviceId in deviceIds) {
                        manager.onLocalAudioStateChanged(deviceId, 3, 4)
                    }
                    return
                } else {
                    try {
                        manager.audioStream = LocalStream(manager.createAudioMediaConstraints())
                    } catch (e: Exception) {
                        Logger.error("NdConferenceClient-Local", "create audioStream failed ${e.message}", e)
                        manager.audioPublishing.set(false)
                        for (deviceId in deviceIds) {
                            manager.onLocalAudioStateChanged(deviceId, 3, 4)
                        }
                        return
                    }
                }
            }
            val callback = PublishAudioCallback(this, "publish audio")
            // Timing is set up before publish so that the timeout covers the whole request;
            // publish options are always built for device "0" whatever the device ids are.
            callback.timing(manager.publishTimeout, manager.conferenceDisposable)
            manager.audioStream?.let {
                manager.conferenceClientDelegate.conferenceClient.publish(it, manager.getPublishAudioOptions("0"), callback)
            }
        }
    }
