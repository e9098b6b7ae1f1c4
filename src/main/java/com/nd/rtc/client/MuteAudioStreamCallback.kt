/*
 * Logs a failed audio mute as an error with the local client tag, wrapping the OWT error text in
 * an exception coded ERROR-DISABLE-AUDIO-FAIL.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import owt.base.OwtError

/**
 * 禁止失败，都记录出来，提供外部分析
 */
class MuteAudioStreamCallback(name: String) : SimpleActionCallback<Void>(name) {

    /**
     * Only failure is overridden; success is left to the base callback.
     */
    override fun onFailure(e: OwtError) {
        Logger.error(
            "NdConferenceClient-Local",
            "avPublication.mute fail:${e.errorMessage}",
            NDRtcException("ERROR-DISABLE-AUDIO-FAIL", e.toString())
        )
    }
}
