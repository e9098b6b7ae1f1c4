/*
 * Registers the fetched cloud hosts on the shared manager, falling back to the initial host list
 * when none were returned.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

internal object CloudHostsApplier : Consumer<List<String>> {
    @Throws(Exception::class)
    override fun accept(hosts: List<String>) {
        Logger.info("AuthServiceManager", "triggerGetCloudConfig success count:" + hosts.size)
        val configHosts = if (hosts.isNotEmpty()) hosts else AuthServiceManager.initParams.host
        for (configHost in configHosts) {
            AuthServiceManager.serviceApiManager.addHost(configHost, *AuthServiceManager.apiInterceptorArray)
        }

        // Emitting the manager lets waiting subscribers go on.
        AuthServiceManager.serviceApiManagerPublish.onNext(AuthServiceManager.serviceApiManager)
    }
}
