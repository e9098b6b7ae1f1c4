package com.nd.rtc.client

import owt.base.ActionCallback
import owt.base.OwtError

/**
 * An engine callback named by [more] (what was asked, for the log) whose failure arrives as an
 * exception that carries the engine's error.
 */
abstract class IActionCallback<T>(protected val more: String) : ActionCallback<T> {

    abstract fun onFailure(err: Exception)

    override fun onFailure(error: OwtError) {
        onFailure(Exception("$more failed, code = ${error.errorCode}, message = ${error.errorMessage}"))
    }
}
