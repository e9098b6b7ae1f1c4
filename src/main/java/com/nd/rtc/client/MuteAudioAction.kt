/*
 * Mutes the audio track of the manager's audio publication and logs the outcome. When there is no
 * audio publication, invoking it does nothing.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import owt.base.ActionCallback
import owt.base.MediaConstraints
import owt.base.OwtError

internal class MuteAudioAction(
    private val manager: LocalStreamManager
) : () -> Unit {

    override fun invoke() {
        manager.audioPublication?.mute(
            MediaConstraints.TrackKind.AUDIO,
            object : ActionCallback<Void?> {
                // The id is read again when the callback runs, so the log shows whichever
                // publication is current at that time.
                override fun onSuccess(result: Void?) {
                    Logger.info(
                        "NdConferenceClient-Local",
                        "audioPublication.mute:${manager.audioPublication?.id()} success"
                    )
                }

                // Failure is only logged, under code ERROR-DISABLE-AUDIO-FAIL. Nothing is retried
                // or passed back to the caller.
                override fun onFailure(error: OwtError?) {
                    Logger.error(
                        "NdConferenceClient-Local",
                        "audioPublication.mute:${manager.audioPublication?.id()} fail:${error?.errorMessage}",
                        NDRtcException(
                            "ERROR-DISABLE-AUDIO-FAIL",
                            error?.toString()
                        )
                    )
                }

            })
    }
}
