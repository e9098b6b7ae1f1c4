/*
 * Contract for update requests that flatten themselves into a nullable map of string keys to
 * string values.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import java.util.HashMap

interface UpdateConferenceReq {
    fun toHashMap(): HashMap<String, String>?
}
