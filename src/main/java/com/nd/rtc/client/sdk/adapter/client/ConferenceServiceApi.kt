/*
 * Declares the Retrofit endpoints of the conference service as RxJava Observables, and the HTTP
 * request runs when an Observable is subscribed. Every path starts with a slash, so Retrofit
 * resolves it against the host of the client's base URL and drops any path in that base URL.
 * Methods typed as ResponseBody return the raw reply body. Every other return type needs a body
 * converter on the Retrofit instance. Path and query values are URL-encoded by Retrofit, because
 * none of the annotations turns encoding off.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.client.request.CensorCheckReq
import com.nd.rtc.client.sdk.adapter.client.request.CreateConferenceReq
import com.nd.rtc.client.sdk.adapter.client.request.JoinConferenceReq
import com.nd.rtc.client.sdk.adapter.client.request.PushReq
import com.nd.rtc.client.sdk.adapter.client.request.StartLiveReq
import com.nd.rtc.client.sdk.adapter.client.request.StopLiveReq
import com.nd.rtc.client.sdk.adapter.client.response.CensorCheck
import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId
import com.nd.rtc.client.sdk.adapter.client.response.Invite
import com.nd.rtc.client.sdk.adapter.client.response.Members
import com.nd.rtc.client.sdk.adapter.client.response.PageResult
import com.nd.rtc.client.sdk.adapter.client.response.Resource
import com.nd.rtc.client.sdk.adapter.model.Conference
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConferenceServiceApi {
    /**
     * The reply carries only the new conference's id, so callers must fetch the full Conference
     * with getConference.
     */
    @POST("/v2/api/conferences")
    fun createConference(@Body conference: CreateConferenceReq): Observable<ConferenceId>

    /**
     * This is the only conference endpoint under v3. ConferenceServiceManager.doJoinConference
     * wraps this call so that the same join can be repeated against another host's
     * ConferenceServiceApi.
     */
    @POST("/v3/api/conferences/{conference_id}/adds")
    fun joinConference(
        @Path("conference_id") conferenceId: String,
        @Body joinConferenceReq: JoinConferenceReq
    ): Observable<Conference>

    /**
     * The reply body is returned raw and is not decoded.
     */
    @DELETE("/v2/api/conferences/{conference_id}")
    fun deleteConference(
        @Path("conference_id") conferenceId: String
    ): Observable<ResponseBody>

    /**
     * The whole Conference object is serialized as the PATCH body, so the server sees every field
     * the converter writes, not just the changed ones.
     */
    @PATCH("/v2/api/conferences/{conference_id}")
    fun updateConference(
        @Path("conference_id") conferenceId: String,
        @Body conference: Conference
    ): Observable<ResponseBody>

    @GET("/v2/api/conferences/fixed")
    fun getFixedConference(): Observable<Conference>

    @GET("/v2/api/conferences/{conference_id}")
    fun getConference(
        @Path("conference_id") conferenceId: String
    ): Observable<Conference>

    /**
     * The nick name is sent as the nick_name query parameter, and the reply is decoded into
     * Invite.
     */
    @GET("/v2/api/conferences/{conference_id}/invite")
    fun invite(
        @Path("conference_id") conferenceId: String,
        @Query("nick_name") nickName: String
    ): Observable<Invite>

    /**
     * The reply is one PageResult wrapper, and this method sends no paging parameters.
     */
    @GET("/v2/api/resources")
    fun resources(): Observable<PageResult<Resource>>

    @GET("/v2/api/conferences/{conference_id}/members")
    fun members(
        @Path("conference_id") conferenceId: String
    ): Observable<Members>

    @POST("/v2/api/conferences/{conference_id}/start")
    fun startLive(
        @Path("conference_id") conferenceId: String,
        @Body startLiveReq: StartLiveReq
    ): Observable<ConferenceId>

    @POST("/v2/api/conferences/{conference_id}/end")
    fun stopLive(
        @Path("conference_id") conferenceId: String,
        @Body stopLiveReq: StopLiveReq
    ): Observable<ConferenceId>

    /**
     * The body is a free-form Jackson ObjectNode, so its shape is checked only by the server and
     * not by the type system.
     */
    @POST("/v2/api/conferences/{conference_id}/actions/kickout")
    fun kickout(
        @Path("conference_id") conferenceId: String,
        @Body data: ObjectNode
    ): Observable<ResponseBody>

    /**
     * This takes the same untyped ObjectNode body as kickout, posted to the commands path of the
     * same conference.
     */
    @POST("/v2/api/conferences/{conference_id}/commands")
    fun commands(
        @Path("conference_id") conferenceId: String,
        @Body data: ObjectNode
    ): Observable<ResponseBody>

    /**
     * This returns the caller's personal conference id, wrapped in the same ConferenceId type that
     * createConference uses.
     */
    @GET("/v2/api/conferences/personal_conference_id")
    fun getPersonalConferenceId(): Observable<ConferenceId>

    @POST("/v2/api/xpush")
    fun push(@Body pushReq: PushReq): Observable<ResponseBody>

    /**
     * The escaped dollar stops Kotlin from treating offset as a string template, so the literal
     * query names sent are $offset and $limit. For example, offset 20 and limit 10 give
     * ?$offset=20&$limit=10&if_count=...
     */
    @GET("/v2/api/conferences/log")
    fun getHistoryConferences(
        @Query("\$offset")offset:Int,
        @Query("\$limit") limit:Int,
        @Query("if_count")ifCount:Int
    ): Observable<PageResult<Conference>>

    /**
     * This uses the same paging query names and PageResult<Conference> reply as
     * getHistoryConferences, but on the appoints path.
     */
    @GET("/v2/api/conferences/appoints")
    fun getAppointments(
        @Query("\$offset")offset:Int,
        @Query("\$limit") limit:Int,
        @Query("if_count")ifCount:Int
    ): Observable<PageResult<Conference>>

    /**
     * The request is posted to the censor check path, and the reply is decoded into CensorCheck.
     */
    @POST("/v2/api/censor/check")
    fun censorCheck(
        @Body censorCheckReq: CensorCheckReq
    ): Observable<CensorCheck>
}
