/*
 * Turns user ids into CallMember records holding the id, a display name and an avatar URL, using
 * the contact cache and the account client. A single lookup takes the nickname, falls back to the
 * real name, and then to the uid. The batch method fetches all ids in one cache call and uses the
 * same fallback chain, but it also treats empty names as missing. Avatar URLs come from UCManager
 * at size 320 unless another size is given.
 */
package com.nd.rtc.client.videocall.utils

import android.os.SystemClock
import com.nd.android.im.orgtree_adapter.IUser
import com.nd.im.contactscache.ContactCacheManager
import com.nd.im.contactscache.ContactCacheType
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.logger.Logger
import com.nd.smartcan.accountclient.UCManager
import io.reactivex.Observable

/**
 * 数据转化
 *
 */
object UserInfoHelper {

    fun getCallMemberInfo(uid: String): CallMember {
        return CallMember(uid, getUserNickName(uid), getUserAvatar(uid))
    }

    fun getCallMemberObservable(uid: String): Observable<CallMember> {
        // The lookup runs on the subscribing thread, once per subscription, and emits one member
        // before completing.
        return Observable.create<CallMember> {
            it.onNext(getCallMemberInfo(uid))
            it.onComplete()
        }
    }

    fun getCallMembersInfo(uidArr: Array<String>): Array<CallMember> {
        val last = SystemClock.elapsedRealtime()
        // The size and order of the result follow what the cache returns, not uidArr.
        val users = ContactCacheManager.getInstance().getContactsDirect(ContactCacheType.USER, uidArr)
        val list = mutableListOf<CallMember>()
        users.forEach {
            val user = it.second!! as IUser
            val userId = user.uid
            // For example, nickName "" with realName "Li" gives "Li", and both empty gives the uid
            // as text.
            val nickName = if (user.nickName.isNullOrEmpty()) {
                if (user.realName.isNullOrEmpty()) {
                    userId.toString()
                } else {
                    user.realName
                }
            } else {
                user.nickName
            }
            val avatar = getUserAvatar(userId.toString())
            list.add(CallMember(userId.toString(), nickName, avatar))
        }

        Logger.info("UserInfoHelper", "getCallMembersInfo coast:${SystemClock.elapsedRealtime() - last}")
        return list.toTypedArray()
    }

    //获取用户头像
    fun getUserAvatar(uid: String, size: Int = 320): String {
        // The uid must parse as a Long, otherwise toLong throws NumberFormatException.
        return UCManager.getInstance().getAvatarWithUid(uid.toLong(), null, size)
    }

    private fun getUserNickName(uid: String): String {
        var nickName: String? = null
        val user = ContactCacheManager.getInstance().getContact(ContactCacheType.USER, uid) as IUser?
        Logger.info("UserInfoHelper", "getUserNickName uid:${uid}, nickName:${user?.nickName}")
        nickName = user?.nickName
        // Only a null nickname falls back here, so an empty nickname is returned as "".
        if (nickName == null && user != null) {
            nickName = user.realName
        }
        // The uid itself is returned when the user is not cached or both names are null.
        return nickName ?: uid
    }
}
