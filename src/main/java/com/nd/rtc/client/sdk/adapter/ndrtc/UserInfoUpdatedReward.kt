/*
 * Carries the new and old reward values from a user-info update and reports the uid, the new total
 * and the change through onReward. For example, a reward of 15 after 10 reports 15 and 5.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler

internal class UserInfoUpdatedReward(
        private val reward: Int,
        private val oldReward: Int,
        private val outer: RtcEventHandler,
        private val uid: String,
        private val userInfo: UserInfo,
        private val oldUserInfo: UserInfo?,
        private val bySelf: Boolean
) : (IRtcEngineEventHandler) -> Unit {
    override fun invoke(handler: IRtcEngineEventHandler) {
        handler.onReward(uid, reward, reward - oldReward)
    }
}
