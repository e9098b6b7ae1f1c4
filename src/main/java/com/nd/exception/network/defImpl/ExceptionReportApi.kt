/*
 * Retrofit declarations for posting a request entity, either plain or to the gzip path, with the
 * value passed as contentRange sent in the sdp-app-id header; both return a bodiless Call.
 */
package com.nd.exception.network.defImpl

import com.nd.exception.entity.ExceptionsRequestEntity

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ExceptionReportApi {

    @POST("/v2/api/errorlogs")
    fun report(@Header("sdp-app-id") contentRange: String, @Body requestEntity: ExceptionsRequestEntity): Call<Void>

    @POST("/v2/api/errorlogs/gzip")
    fun reportGzip(@Header("sdp-app-id") contentRange: String, @Body requestEntity: ExceptionsRequestEntity): Call<Void>

}
