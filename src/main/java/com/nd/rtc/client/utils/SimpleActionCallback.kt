/*
 * Logs the outcome of an OWT action under mMessage: success as info, and failure as error with the
 * OwtError's code and message; subclasses build on these two hooks.
 */
package com.nd.rtc.client.utils

import com.nd.rtc.logger.Logger

import owt.base.ActionCallback
import owt.base.OwtError

open class SimpleActionCallback<T> constructor(var mMessage: String): ActionCallback<T> {
    override fun onSuccess(t: T) {
        Logger.info(SimpleActionCallback::class.java.simpleName, "$mMessage success")
    }

    override fun onFailure(owtError: OwtError) {
        Logger.error(SimpleActionCallback::class.java.simpleName, "$mMessage failed, code = ${owtError.errorCode}, message = ${owtError.errorMessage}")
    }
}
