/*
 * Signaling callback that runs the base handling first, then forwards the result to the optional
 * ActionCallback, passing an OwtError's code and message on failure; with a null callback only the
 * base handling runs.
 */
package com.nd.rtc.client

import com.nd.rtc.client.signaling.SignalingActionCallback
import org.json.JSONObject
import owt.base.OwtError

class ParticipantControlCallback(val callback: ActionCallback<Void>?, private val uid: String?, private val operation: String?, private val tmpData: JSONObject, s: String)
    : SignalingActionCallback(s) {

    override fun onSuccess(t: Void?) {
        super.onSuccess(t)
        callback?.onSuccess(t)
    }

    override fun onFailure(owtError: OwtError) {
        super.onFailure(owtError)
        callback?.onFailure(owtError.errorCode, owtError.errorMessage)
    }
}
