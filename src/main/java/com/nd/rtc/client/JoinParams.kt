/*
 * Mutable join options with defaults. publishMultiStream is null until set, which is a third state
 * apart from true and false. osName defaults to "Android".
 */
package com.nd.rtc.client

import org.json.JSONObject

class JoinParams {
    var nickname: String? = null
    var deviceType: String? = null
    var extra: JSONObject? = null
    var publishSinglePC: Boolean = false
    var subscribeSinglePC: Boolean = false
    var signalingArrive: Boolean = false
    var publishMultiStream: Boolean? = null
    var maxStreamCount: Int = 0
    var osName = "Android"
}
