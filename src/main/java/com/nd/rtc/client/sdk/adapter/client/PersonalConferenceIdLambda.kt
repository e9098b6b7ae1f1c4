/*
 * Singleton function that fetches the personal conference id from the conference service API and
 * composes it with ServiceApiSwitchTransformer.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

internal object PersonalConferenceIdLambda : () -> Observable<ConferenceId>? {
    override fun invoke(): Observable<ConferenceId>? {
        // Creates a new callback and transformer on every invoke. It returns null if the API or
        // its result is null.
        return ConferenceServiceManager.getServiceApi()?.getPersonalConferenceId()?.compose(ServiceApiSwitchTransformer(PersonalConferenceIdCallback()))
    }
}
