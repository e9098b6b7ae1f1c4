/*
 * Handles a failed cloud config fetch. It registers hosts from the last saved config, or from the
 * initial host list when nothing usable was saved, and then publishes the manager. It reads the
 * same preference key that CloudConfigFetcher writes, so it can only reuse a list that an earlier
 * successful fetch stored.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer
import org.json.JSONArray

/**
 * 获取cloud config错误回调调用
 */
internal object CloudConfigErrorHandler : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        Logger.warn("AuthServiceManager", "triggerGetCloudConfig fail:" + throwable.message + ", use default config", throwable)
        val configStr = SharePrefUtils.getString(AuthServiceManager.initParams.getContext(), "CLOUD_ITEM_CONFIGS", null)

        if (configStr != null) {
            try {
                val configArray = JSONArray(configStr)
                val configHosts = AuthServiceManager.configToList(configArray)
                // A saved array that yields no hosts falls back to the initial hosts, as
                // CloudHostsApplier does.
                for (configHost in if (configHosts.isEmpty()) AuthServiceManager.initParams.host else configHosts) {
                    AuthServiceManager.serviceApiManager.addHost(configHost, *AuthServiceManager.apiInterceptorArray)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.warn("AuthServiceManager", "get cloud config error:" + throwable.message)
            }

        } else {
            for (configHost in AuthServiceManager.initParams.host) {
                AuthServiceManager.serviceApiManager.addHost(configHost, *AuthServiceManager.apiInterceptorArray)
            }
        }
        // This runs even when parsing fails, so subscribers waiting on the subject still receive
        // the manager.
        AuthServiceManager.serviceApiManagerPublish.onNext(AuthServiceManager.serviceApiManager)
    }
}
