/*
 * Starts and stops cloud recording through two POST endpoints; start yields a RecordId, while stop
 * yields the raw response body, which callers must read or close.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.StartCloudRecordingReq
import com.nd.rtc.client.sdk.adapter.client.request.StopCloudRecordingReq
import com.nd.rtc.client.sdk.adapter.client.response.RecordId
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface RecordServiceApi {

    @POST("/v2/api/cloud/recording/start")
    fun startCloudRecording(@Body startCloudRecordingReq: StartCloudRecordingReq): Observable<RecordId>

    @POST("/v2/api/cloud/recording/stop")
    fun stopCloudRecording(@Body stopCloudRecordingReq: StopCloudRecordingReq): Observable<ResponseBody>
}
