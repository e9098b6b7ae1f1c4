/*
 * Retrofit endpoint for a multipart upload to the content service. The upload token, policy and
 * date go as query parameters, and rename defaults to "true". It emits the stored entry as a
 * CSDentry.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.response.CSDentry
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface CSFileUploaderApi {

    @POST("/v0.1/upload")
    fun upload(
        @Body body: @JvmSuppressWildcards RequestBody,
        @Query("token") token: String,
        @Query("policy") policy: String,
        @Query("date") date: String,
        @Query("rename") rename: String = "true"
    ): Observable<CSDentry>
}
