/*
 * Logs a failed unmute of a video device publication under code ERROR-ENABLE-VIDEO-FAIL. Success
 * handling is inherited from SimpleActionCallback unchanged.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import owt.base.OwtError

class VideoDeviceUnmuteCallback(
    private val deviceId: String,
    name: String
) : SimpleActionCallback<Void?>(name) {
    override fun onFailure(owtError: OwtError) {
        Logger.error(
            "NdConferenceClient-Local",
            "videoDevicePublication.unmute fail:${owtError.errorMessage}",
            NDRtcException(
                "ERROR-ENABLE-VIDEO-FAIL",
                owtError.toString()
            )
        )
    }

}
