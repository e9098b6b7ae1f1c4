/*
 * Caches the single tenant record. Each fetched tenant replaces the table contents, so the keyless
 * queryTenant() read sees only the latest one.
 */
package com.nd.rtc.client.sdk.adapter.store

import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.model.Tenant
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase

import io.reactivex.Observable

class TenantStore : BaseStore<Tenant>() {
    override fun network(): Observable<Tenant> {
        return ServiceManager
                .getTenant()
                .doOnNext {
                    saveToLocal(it)
                }
    }

    override fun bind(): Observable<Tenant> {
        return query()
    }

    override fun flatLocal(): Tenant? {
        // A missing database yields null here, which local() treats as no data rather than an
        // error unless notFoundError is set.
        return NdRtcDatabase.get()?.tenantDao()?.queryTenant()
    }

    override fun saveToLocal(data: Tenant) {
        NdRtcDatabase.get()?.tenantDao()?.let {
            it.deleteAll()
            it.insertTenant(data)
        }
    }
}
