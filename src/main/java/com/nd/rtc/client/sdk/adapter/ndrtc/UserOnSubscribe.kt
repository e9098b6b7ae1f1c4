/*
 * Emits a User for a uid, first from local engine data and then, if the nickname or avatar is
 * still missing, from a UserListStore request. The same User object may be emitted twice: once
 * with local values and again after UserListConsumer merges server data. UserListConsumer or
 * UserErrorConsumer then ends the stream.
 */
package com.nd.rtc.client.sdk.adapter.ndrtc

import android.text.TextUtils

import com.nd.rtc.client.sdk.adapter.model.User
import com.nd.rtc.client.sdk.adapter.store.UserListStore

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class UserOnSubscribe(
    private val engine: NdrtcSdkEngine,
    private val uid: String
) : ObservableOnSubscribe<User> {
    override fun subscribe(emitter: ObservableEmitter<User>) {
        val user = User(uid).apply { nickName = uid }

        // For the current user this branch sets only engine.nickName and never an avatar, so that
        // user always goes on to the network step when it has a userInfoMap entry.
        if (uid == engine.currentUid) {
            if (!TextUtils.isEmpty(engine.nickName)) {
                user.nickName = engine.nickName
                emitter.onNext(user)
            }
        } else {
            val userInfo = engine.userInfoMap[uid]
            if ((userInfo != null) && (!TextUtils.isEmpty(userInfo.userAccount)
                    || !TextUtils.isEmpty(userInfo.avatarUrl))
            ) {
                user.apply {
                    if (!TextUtils.isEmpty(userInfo.userAccount)) nickName = userInfo.userAccount
                    // avatarUrl is copied even when it is empty, as long as the account is set.
                    avatarUrl = userInfo.avatarUrl
                }
                emitter.onNext(user)
            }
        }

        // Completes at once only when both nickname and avatar are known; the uid fallback is not
        // a known nickname. Otherwise it asks the network for this user.
        if (!TextUtils.isEmpty(user.nickName) && user.nickName != uid && !TextUtils.isEmpty(user.avatarUrl)) {
            emitter.onComplete()
        } else {
            val userInfo = engine.userInfoMap[uid]
            if (userInfo != null) {
                //网络请求获取user信息
                val userListStore = UserListStore(listOf(userInfo.userId))
                // compositeDisposable must be non-null, and adding the subscription to it lets the
                // engine dispose the request. For example, account "Ann" with an empty avatar
                // emits Ann first, fails the completion check, and then requests that entry's
                // userId.
                engine.compositeDisposable!!.add(userListStore.network().subscribe(
                    UserListConsumer(userInfo, this, user, emitter),
                    UserErrorConsumer(this, user, emitter)
                ))
            } else {
                emitter.onComplete()
            }
        }
    }
}
