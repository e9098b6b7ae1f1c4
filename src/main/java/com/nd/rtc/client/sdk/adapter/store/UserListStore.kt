/*
 * Caches a batch of users for the ids given at construction. network() requests them all in one
 * call, unwraps the items list and stores it. flatLocal() reads the same ids back from the
 * database.
 */
package com.nd.rtc.client.sdk.adapter.store

import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.request.GetUsersReq
import com.nd.rtc.client.sdk.adapter.model.User
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase

import io.reactivex.Observable

class UserListStore(userIds: List<String>) : BaseStore<List<User>>() {
    /**
     * Held as an array so it can be spread into the vararg queryUsers().
     */
    private val mUserIds = userIds.toTypedArray()

    override fun network(): Observable<List<User>> {
        return ServiceManager
            .getUsers(GetUsersReq(mUserIds.toList()))
            .map {
                it.items
            }
            .doOnNext {
                saveToLocal(it)
            }
    }

    override fun bind(): Observable<List<User>> {
        return query()
    }

    override fun flatLocal(): List<User>? {
        // An empty result makes local() emit nothing, so query() then yields only the network
        // list.
        return NdRtcDatabase.get()!!.userDao().queryUsers(*mUserIds)
    }

    override fun saveToLocal(data: List<User>) {
        val users = data.toTypedArray()
        NdRtcDatabase.get()!!.userDao().insertUsers(*users)
    }
}
