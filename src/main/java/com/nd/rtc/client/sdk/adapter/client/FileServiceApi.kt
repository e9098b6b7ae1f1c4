/*
 * Retrofit definition for multipart file upload; the leading slash resolves the path from the host
 * root, ignoring any base path.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.response.UploadResult
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * function:文件上传
 *
 */

interface FileServiceApi {

    @POST("/v2/api/files/actions/upload")
    fun upload(@Body body: MultipartBody): Observable<UploadResult>
}
