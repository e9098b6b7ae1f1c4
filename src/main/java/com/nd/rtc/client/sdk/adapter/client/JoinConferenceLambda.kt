/*
 * Defers a join-conference call for one conference id and request until invoked. It returns
 * ConferenceServiceManager's observable directly, with no ServiceApiSwitchTransformer, unlike the
 * neighbouring lambdas.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.JoinConferenceReq
import com.nd.rtc.client.sdk.adapter.model.Conference

import io.reactivex.Observable

internal class JoinConferenceLambda(private val conferenceId:String,private val joinConferenceReq:JoinConferenceReq):()->Observable<Conference>? {
    override fun invoke(): Observable<Conference>? {
        return ConferenceServiceManager.joinConference(conferenceId,joinConferenceReq)
    }
}
