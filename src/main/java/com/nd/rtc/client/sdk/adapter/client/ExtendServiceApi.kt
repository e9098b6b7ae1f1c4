package com.nd.rtc.client.sdk.adapter.client

import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.client.request.CSTokenRequestEntity
import com.nd.rtc.client.sdk.adapter.client.response.CSTokenResponseEntity
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * function:拓展接口
 *
 */

interface ExtendServiceApi {

    /**
     * 获取cs token
     */
    @POST("/v2/api/files/actions/auth")
    fun getCSToken(@Body requestEntity: CSTokenRequestEntity): Observable<CSTokenResponseEntity>

    /**
     * 添加禁言名单
     */
    @POST("/v2/api/chatroom/{conference_id}/{room_id}/{uid}/black")
    fun addToBlackList(
        @Path("conference_id") conferenceId: String,
        @Path("room_id") roomId: String,
        @Path("uid") uid: String,
        @Body data: ObjectNode
    ): Observable<ResponseBody>

    /**
     * 添加发言名单
     */
    @POST("/v2/api/chatroom/{conference_id}/{room_id}/{uid}/white")
    fun addToWhiteList(
        @Path("conference_id") conferenceId: String,
        @Path("room_id") roomId: String,
        @Path("uid") uid: String,
        @Body data: ObjectNode
    ): Observable<ResponseBody>

    /**
     * 移除禁言名单
     */
    @PUT("/v2/api/chatroom/{conference_id}/{room_id}/{uid}/black")
    fun removeFromBlackList(
        @Path("conference_id") conferenceId: String,
        @Path("room_id") roomId: String,
        @Path("uid") uid: String,
        @Body data: ObjectNode
    ): Observable<ResponseBody>

    /**
     * 移除发言名单
     */
    @PUT("/v2/api/chatroom/{conference_id}/{room_id}/{uid}/white")
    fun removeFromWhiteList(
        @Path("conference_id") conferenceId: String,
        @Path("room_id") roomId: String,
        @Path("uid") uid: String,
        @Body data: ObjectNode
    ): Observable<ResponseBody>
}
