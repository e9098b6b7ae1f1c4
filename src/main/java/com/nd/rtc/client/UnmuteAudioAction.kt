/*
 * Unmutes the audio track of the manager's audio publication and logs the outcome. When there is
 * no audio publication, invoking it does nothing.
 */
package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import owt.base.ActionCallback
import owt.base.MediaConstraints
import owt.base.OwtError

internal class UnmuteAudioAction(
    private val manager: LocalStreamManager
) : () -> Unit {

    override fun invoke() {
        manager.audioPublication?.unmute(
            MediaConstraints.TrackKind.AUDIO,
            object : ActionCallback<Void?> {
                // The id is read again when the callback runs, so the log names whichever
                // publication is current at that time.
                override fun onSuccess(result: Void?) {
                    Logger.info(
                        "NdConferenceClient-Local",
                        "audioPublication.unmute id:" + manager.audioPublication?.id() + " success"
                    )
                }

                // The error may be null. Kotlin's toString on a nullable value then yields "null"
                // rather than throwing, and nothing is retried.
                override fun onFailure(error: OwtError?) {
                    Logger.error(
                        "NdConferenceClient-Local",
                        "audioPublication.unmute id:${manager.audioPublication?.id()} fail:${error?.errorMessage}",
                        NDRtcException(
                            "ERROR-ENABLE-AUDIO-FAIL",
                            error.toString()
                        )
                    )
                }
            })
    }

}
