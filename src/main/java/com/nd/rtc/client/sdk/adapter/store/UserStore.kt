/*
 * Caches the current user. The uid comes from setCurrentUid() or, when that is null or empty, from
 * the stored authorization. sCurrentUid lives in the companion object, so every UserStore instance
 * shares it. It affects only reads made after it is set.
 */
package com.nd.rtc.client.sdk.adapter.store

import android.text.TextUtils

import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.model.User
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase

import io.reactivex.Observable

class UserStore : BaseStore<User>() {

    override fun network(): Observable<User> {
        return ServiceManager
            .getUser()
            .doOnNext {
                saveToLocal(it)
            }
    }

    override fun bind(): Observable<User> {
       return query()
    }

    override fun flatLocal(): User? {
        return if (TextUtils.isEmpty(sCurrentUid)) {
            try {
                val dao = NdRtcDatabase.get()!!.userDao()
                // blockingFirst() blocks the calling thread until the authorization emits. Any
                // failure, including a null userInfo, yields null instead of an error.
                val uid = AuthServiceManager.getAuthorization(false).blockingFirst().userInfo!!.uid
                dao.queryUser(uid)
            } catch (e: Exception) {
                null
            }
        } else {
            NdRtcDatabase.get()!!.userDao().queryUser(sCurrentUid!!)
        }
    }

    override fun saveToLocal(data: User) {
        NdRtcDatabase.get()!!.userDao().insertUsers(data)
    }

    companion object {
        private var sCurrentUid: String? = null

        @JvmStatic
        fun setCurrentUid(uid: String?) {
            // Passing null or an empty string sends flatLocal() back to the authorization lookup.
            sCurrentUid = uid
        }
    }
}
