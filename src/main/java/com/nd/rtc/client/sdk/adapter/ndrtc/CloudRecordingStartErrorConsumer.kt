/*
 * Handles a failed cloud-recording start request. The stack trace is printed first, then the error
 * is parsed. It is logged as a warning when it carries a non-empty code, and otherwise as an error
 * wrapped in NDRtcException.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.sdk.adapter.client.utils.HttpErrorInfo
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import io.reactivex.functions.Consumer

internal object CloudRecordingStartErrorConsumer : Consumer<Throwable> {

    override fun accept(err: Throwable) {
        err.printStackTrace()

        val errorInfo = HttpErrorInfo.parserErrorInfo(err)

        // The ?. chain is true only when parsing returned info with a non-empty code. Null info, a
        // null code or an empty code all fall to the error branch.
        if (errorInfo?.code?.isNotEmpty() == true) {
            Logger.warn("NdrtcSdkEngine", "startCloudRecording failed ${err.message}")
        } else {
            Logger.error(
                "NdrtcSdkEngine",
                "startCloudRecording failed ${err.message}",
                NDRtcException("ERROR-CLOUDRECORD-START-FAIL", err)
            )
        }
    }
}
