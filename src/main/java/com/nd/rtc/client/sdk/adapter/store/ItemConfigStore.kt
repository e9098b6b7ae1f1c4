/*
 * Caches a single item config per client version, with a one-day lifetime measured in server time.
 * sync() chooses between the cached copy and a fresh fetch. network() resolves the login state
 * first, so the request carries the device model and the uid when there is one. saveToLocal()
 * replaces the table and stamps the version and creation time on each save.
 */
package com.nd.rtc.client.sdk.adapter.store

import android.os.Build

import com.nd.rtc.client.sdk.adapter.SdkEngine
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.request.ItemConfigReq
import com.nd.rtc.client.sdk.adapter.client.utils.ServerTimeUtil
import com.nd.rtc.client.sdk.adapter.model.ItemConfig
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class ItemConfigStore : BaseStore<ItemConfig>() {

    /**
     * force always fetches. Otherwise a cached copy is reused while the server-time difference
     * stays below EXPIRE_TIME (86,400,000): a difference of 86,399,999 returns the cache, while
     * 86,400,000 calls network().
     */
    fun sync(force: Boolean = false): Observable<ItemConfig> {
        if (force) {
            return network()
        }

        //return itemConfig if not expired
        val local = flatLocal()
        if (local != null &&
                ServerTimeUtil.computeServerTime() - local.createTime < EXPIRE_TIME &&
                SdkEngine.clientVersion == local.version) {
            return Observable.just(local)
        }
        return network()
    }

    override fun network(): Observable<ItemConfig> {
        return AuthServiceManager
            .hasLogin()
            .flatMap { auth ->
                val uid = auth.second?.userInfo?.uid
                ServiceManager
                    .getItemConfig(SdkEngine.clientVersion, "android", ItemConfigReq(Build.MODEL, uid))
                    .doOnNext { tenant ->
                        saveToLocal(tenant)
                    }
            }
    }

    override fun bind(): Observable<ItemConfig> {
        return query()
    }

    override fun flatLocal(): ItemConfig? {
        val local = NdRtcDatabase.get()?.itemConfigDao()?.queryItemConfig()
        // A row saved under a different client version counts as absent, so a change of
        // SdkEngine.clientVersion forces a refetch.
        if (local == null || local.version != SdkEngine.clientVersion) {
            return null
        }
        return local
    }

    override fun saveToLocal(data: ItemConfig) {
        NdRtcDatabase.get()?.itemConfigDao()?.let {
            // Clearing before inserting keeps the single row that the keyless queryItemConfig()
            // reads. If the database is unavailable, nothing is saved.
            it.deleteAll()
            data.version = SdkEngine.clientVersion
            data.createTime = ServerTimeUtil.computeServerTime()
            it.insertItemConfig(data)
        }
    }

    companion object {
        val EXPIRE_TIME: Long = TimeUnit.DAYS.toMillis(1)
    }
}
