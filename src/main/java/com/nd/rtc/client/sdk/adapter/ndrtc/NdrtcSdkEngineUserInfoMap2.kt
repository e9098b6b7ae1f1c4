/*
 * Factory returning a fresh, empty String-to-UserInfo HashMap on every invoke call.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.UserInfo

import java.util.HashMap

internal object NdrtcSdkEngineUserInfoMap2 : () -> HashMap<String, UserInfo> {
    override fun invoke(): HashMap<String, UserInfo> {
        return HashMap()
    }
}
