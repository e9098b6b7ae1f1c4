/*
 * Fetches log commands for an operating system name when invoked. The log service API's commands
 * observable is composed with ServiceApiSwitchTransformer, and its callback is bound to the log
 * service manager and can build ServiceManager.logCommand for the same osName.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.response.LogCommand
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer

import io.reactivex.Observable

internal class LogCommandLambda(private val osName: String):()->Observable<LogCommand>? {
    override fun invoke(): Observable<LogCommand>? {
        // Returns null when LogServiceManager has no service API or commands() yields null; no
        // transformer is made then.
        return LogServiceManager.getServiceApi()?.commands(osName)?.compose (ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<LogCommand,LogServiceApi>{
            override fun getServiceApiManager(): IServiceApiManager<LogServiceApi> {
                return LogServiceManager.getServiceApiManager()
            }

            // Ignores serviceApi and uses only the captured osName.
            override fun targetObservable(serviceApi: LogServiceApi): Observable<LogCommand> {
                return ServiceManager.logCommand(osName)
            }

        }))

    }
}
