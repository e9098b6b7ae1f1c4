/*
 * Describes one call participant by uid, nickname and avatar, with an int code for each
 * participant state. Because it is Serializable, it can travel inside CallParamsAidl.
 */
package com.nd.rtc.client.call.params

import java.io.Serializable

class CallMember(val uid: String, val nickName: String, val avatar: String) : Serializable {
    companion object {
        const val PROPERTY_STATE = "state"
        const val PROPERTY_CALL_TIME = "callTime"
    }

    enum class State (val value : Int) {
        invited(0), busy(1), reject(2), timeout(3), dialog(4), fail(5)
    }
}
