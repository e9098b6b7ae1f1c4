/*
 * Starts a cloud recording through the record service API, keeping one request for both the direct
 * call and the callback handed to ServiceApiSwitchTransformer. Each invoke builds a fresh
 * anonymous callback bound to RecordServiceManager, so the transformer works with the record
 * service manager rather than the conference one.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.StartCloudRecordingReq
import com.nd.rtc.client.sdk.adapter.client.response.RecordId
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

internal class StartCloudRecordingSupplier(
    private val startCloudRecordingReq: StartCloudRecordingReq
) : () -> Observable<RecordId>? {

    /**
     * Null when RecordServiceManager has no API; the same startCloudRecordingReq instance goes to
     * both the direct call and the ServiceManager stream.
     */
    override fun invoke(): Observable<RecordId>? =
        RecordServiceManager.getServiceApi()
            ?.run {
                this.startCloudRecording(startCloudRecordingReq)?.compose<RecordId>(
                    ServiceApiSwitchTransformer<RecordId,
                            RecordServiceApi>(object : ServiceApiSwitchTransformer.ICallback<RecordId, RecordServiceApi> {
                        override fun getServiceApiManager(): IServiceApiManager<RecordServiceApi> =
                            RecordServiceManager.getServiceApiManager()

                        override fun targetObservable(serviceApi: RecordServiceApi): Observable<RecordId> =
                            ServiceManager.startCloudRecording(startCloudRecordingReq)
                    })
                    )
            }

}
