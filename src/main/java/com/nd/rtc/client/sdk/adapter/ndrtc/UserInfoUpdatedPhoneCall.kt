/*
 * Carries a phone-call value from a user-info update. When invoked on a handler, it reports that
 * value with the uid through onPhoneCall.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class UserInfoUpdatedPhoneCall(
        private val phoneCall: Int,
        private val outer: RtcEventHandler,
        private val uid: String,
        private val userInfo: UserInfo,
        private val oldUserInfo: UserInfo?,
        private val bySelf: Boolean
) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onPhoneCall(uid, phoneCall)
    }
}
