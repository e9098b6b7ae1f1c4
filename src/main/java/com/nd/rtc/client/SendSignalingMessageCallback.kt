/*
 * Passes a signaling request's JSON reply, or its error code and message, to a required caller
 * callback after the base class has handled it.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.SimpleActionCallback
import org.json.JSONObject
import owt.base.OwtError

class SendSignalingMessageCallback(private val callback: ActionCallback<JSONObject>, tag: String) : SimpleActionCallback<JSONObject>(tag) {

    override fun onSuccess(t: JSONObject) {
        super.onSuccess(t)
        callback.onSuccess(t)
    }

    override fun onFailure(owtError: OwtError) {
        super.onFailure(owtError)
        callback.onFailure(owtError.errorCode, owtError.errorMessage)
    }
}
