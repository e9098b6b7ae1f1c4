/*
 * Stops a cloud recording through the record service API and yields the raw response body, leaving
 * parsing to the subscriber. ServiceApiSwitchTransformer gets a callback tied to
 * RecordServiceManager that reissues the same stop request through ServiceManager.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.StopCloudRecordingReq
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import okhttp3.ResponseBody

internal class StopCloudRecordingSupplier(
    private val stopCloudRecordingReq: StopCloudRecordingReq
) : () -> Observable<ResponseBody>? {

    /**
     * Null when RecordServiceManager has no API or stopCloudRecording returns null.
     */
    override fun invoke(): Observable<ResponseBody>? =
        RecordServiceManager.getServiceApi()?.run {
            this.stopCloudRecording(stopCloudRecordingReq)?.compose<ResponseBody>(
                ServiceApiSwitchTransformer<ResponseBody,
                        RecordServiceApi>(object : ServiceApiSwitchTransformer.ICallback<ResponseBody, RecordServiceApi> {
                    override fun getServiceApiManager(): IServiceApiManager<RecordServiceApi> =
                        RecordServiceManager.getServiceApiManager()

                    override fun targetObservable(serviceApi: RecordServiceApi): Observable<ResponseBody> {
                        return ServiceManager.stopCloudRecording(stopCloudRecordingReq)
                    }

                }))
        }

}
