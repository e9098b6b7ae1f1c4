/*
 * Merges the first server user into the pending User. Nickname and avatar each keep the local
 * userInfo value when it is non-empty, otherwise take the server value, and otherwise stay
 * unchanged. It then emits that same User and always completes; an empty list completes without
 * emitting.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.text.TextUtils

import com.nd.rtc.client.UserInfo
import com.nd.rtc.client.sdk.adapter.model.User

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

internal class UserListConsumer(
    private val userInfo: UserInfo,
    private val outer: UserOnSubscribe,
    private val user: User,
    private val emitter: ObservableEmitter<User>
) : Consumer<List<User>> {
    override fun accept(users: List<User>) {
        if (users.isNotEmpty()) {
            if (!TextUtils.isEmpty(userInfo.userAccount)) {
                user.nickName = userInfo.userAccount
            } else if (!TextUtils.isEmpty(users[0].nickName)) {
                user.nickName = users[0].nickName
            }
            if (!TextUtils.isEmpty(userInfo.avatarUrl)) {
                user.avatarUrl = userInfo.avatarUrl
            } else if (!TextUtils.isEmpty(users[0].avatarUrl)) {
                user.avatarUrl = users[0].avatarUrl
            }
            emitter.onNext(user)
        }
        emitter.onComplete()
    }
}
