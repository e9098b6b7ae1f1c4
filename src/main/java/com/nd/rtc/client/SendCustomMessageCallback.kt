/*
 * Forwards a custom message's send result to an optional caller callback after the base class has
 * handled it. A null callback drops the result.
 */
package com.nd.rtc.client

import com.nd.rtc.client.signaling.SignalingActionCallback
import owt.base.OwtError

class SendCustomMessageCallback(private val callback: ActionCallback<Void>?, tag: String) : SignalingActionCallback(tag) {

    override fun onSuccess(t: Void?) {
        super.onSuccess(t)
        callback?.onSuccess(t)
    }

    override fun onFailure(owtError: OwtError) {
        super.onFailure(owtError)
        // The OwtError is split into its code and message for the caller.
        callback?.onFailure(owtError.errorCode, owtError.errorMessage)
    }
}
