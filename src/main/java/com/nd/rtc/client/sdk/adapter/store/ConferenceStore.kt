/*
 * Caches one conference, keyed by the id given at construction. Each conference fetched from the
 * service is written back to the database, so a later local() read finds it.
 */
package com.nd.rtc.client.sdk.adapter.store

import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.model.Conference
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase

import io.reactivex.Observable

class ConferenceStore(private val mConferenceId: String) : BaseStore<Conference>() {
    override fun network(): Observable<Conference> {
        return ServiceManager
            .getConference(mConferenceId)
            .doOnNext {
                saveToLocal(it)
            }
    }

    override fun bind(): Observable<Conference> {
        return query()
    }

    override fun flatLocal(): Conference? {
        // get() is asserted non-null, so a missing database throws here, and local() reports that
        // as onError.
        return NdRtcDatabase.get()!!.conferenceDao().queryConference(mConferenceId)
    }

    override fun saveToLocal(data: Conference) {
        NdRtcDatabase.get()!!.conferenceDao().insertConferences(data)
    }
}
