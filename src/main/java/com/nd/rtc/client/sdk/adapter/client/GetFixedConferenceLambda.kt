/*
 * A singleton that, when invoked, requests the fixed conference from the conference service API
 * and composes it with a transformer built on GetFixedConferenceCallback. Without a service API it
 * returns null.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.Conference

import io.reactivex.Observable

import kotlin.jvm.functions.Function0

internal object GetFixedConferenceLambda : Function0<Observable<Conference>?> {
    override fun invoke(): Observable<Conference>? {
        // A new callback and a new transformer are created on each invoke.
        return ConferenceServiceManager.getServiceApi()?.getFixedConference()?.
                compose(ServiceApiSwitchTransformer(GetFixedConferenceCallback()))
    }
}
