/*
 * Logs the outcome of sending a signal after SimpleActionCallback has handled it, tagging each log
 * line with the message given at construction.
 */
package com.nd.rtc.client.signaling

import android.text.TextUtils
import com.nd.rtc.client.utils.SimpleActionCallback
import com.nd.rtc.logger.Logger
import owt.base.OwtError

open class SignalingActionCallback(message: String) :
    SimpleActionCallback<Void?>(message) {

    override fun onSuccess(t: Void?) {
        super.onSuccess(t)
        // Success is logged only when that message is non-empty, but a failure is always logged
        // with its error code and text.
        if (!TextUtils.isEmpty(mMessage)) {
            Logger.info("SignalingActionCallback", "send signal success, $mMessage")
        }
    }

    override fun onFailure(owtError: OwtError) {
        super.onFailure(owtError)
        Logger.info("SignalingActionCallback", "send signal failed, $mMessage, code = ${owtError.errorCode}, message = ${owtError.errorMessage}")
    }

}
