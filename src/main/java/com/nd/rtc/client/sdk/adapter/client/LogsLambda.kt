/*
 * Uploads a log when invoked by calling logs on the log service API and composing the result with
 * ServiceApiSwitchTransformer. Its callback is tied to LogServiceManager and can build
 * ServiceManager.logs from the other constructor values.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.LogReq
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

import okhttp3.ResponseBody

internal class LogsLambda(private val log: LogReq, private val osName: String,private val appVersion:String,private val guid:String,private val url:String,private val serialNumber: String):()->Observable<ResponseBody>? {
    override fun invoke(): Observable<ResponseBody>? {
        // Only the LogReq goes to the service API; the remaining five strings are kept solely for
        // the ServiceManager path. A null API or a null logs() result makes invoke return null.
        return LogServiceManager.getServiceApi()?.logs(log)?.compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<ResponseBody,LogServiceApi>{
            override fun getServiceApiManager(): IServiceApiManager<LogServiceApi> {
                return LogServiceManager.getServiceApiManager()
            }

            // Uses osName, appVersion, guid, url and serialNumber, never the LogReq, and ignores
            // serviceApi.
            override fun targetObservable(serviceApi: LogServiceApi): Observable<ResponseBody> {
                return ServiceManager.logs(osName,appVersion,guid,url,serialNumber)
            }

        }))

    }
}
