/*
 * Endpoints for uploading log entries and fetching commands for one operating system name; each
 * returns a cold Observable, so the request is sent only when subscribed.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.LogReq
import com.nd.rtc.client.sdk.adapter.client.response.LogCommand
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 日志相关服务接口
 */
interface LogServiceApi {

    @POST("/v2/api/logs")
    fun logs(@Body log: LogReq): Observable<ResponseBody>

    @GET("/v2/api/commands")
    fun commands(@Query("os_name") osName: String): Observable<LogCommand>
}
