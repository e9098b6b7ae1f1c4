/*
 * Keeps an ordered list of hosts, each with its own service API, and an index pointing at the
 * current one. addHost appends a host along with an interceptor that makes that host current
 * whenever one of its responses succeeds. switchNextDomain moves round-robin to the next host
 * whose last switch is old enough, and stamps requestTime when it first leaves index 0. Reading
 * the current entry returns to index 0 once RESET_INTERVAL has passed since that stamp, so the
 * first host is preferred again.
 */
package com.nd.rtc.client.sdk.adapter.client

import android.os.SystemClock
import com.nd.rtc.logger.Logger
import okhttp3.Interceptor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import com.nd.rtc.client.sdk.adapter.client.IServiceApiManager.ServiceApiInfo

internal class ServiceApiManagerImpl<T>(val apiClass: Class<T>) : IServiceApiManager<T> {

    companion object {
        const val TAG = "ServiceApiManagerImpl"

        /**
         * Milliseconds, compared with elapsedRealtime differences: 300,000 ms is five minutes.
         */
        const val RESET_INTERVAL = 300 * 1000
        /**
         * Seconds; switchNextDomain converts it, so 30 becomes 30,000 ms.
         */
        const val RETRY_INTERVAL = 30L
    }

    private val serviceApiConfig: CopyOnWriteArrayList<ServiceApiInfo<T>> by lazy {
        CopyOnWriteArrayList<ServiceApiInfo<T>>()
    }

    /**
     * Index of the current host; 0 is the first-added, highest-priority host.
     */
    private var serviceApiIndex: Int = 0
    /**
     * elapsedRealtime of the first switch away from index 0, or null while that reset clock is not
     * running.
     */
    private var requestTime: Long? = null

    private val serviceApiInfo: ServiceApiInfo<T>?
        get() {
            // An out-of-range index, such as -1 from indexOfFirst, falls back to the first host.
            if (serviceApiIndex < 0 || serviceApiIndex >= serviceApiConfig.size) {
                serviceApiIndex = 0
            }
            if (serviceApiIndex > 0) {
                val tempRequestTime = requestTime
                if (tempRequestTime != null) {
                    // Resets only if the current entry was reached through switchNextDomain
                    // (lastRetryTime set); e.g. a stamp of 1,000 and a time of 301,000 give
                    // 300,000 ≥ RESET_INTERVAL, so the index returns to 0.
                    if (serviceApiConfig[serviceApiIndex].lastRetryTime > 0 &&
                            (SystemClock.elapsedRealtime() - tempRequestTime) >= RESET_INTERVAL) {
                        requestTime = null
                        serviceApiIndex = 0
                        Logger.info(TAG, "reset to default host:${serviceApiConfig[serviceApiIndex].host}")
                    }
                }
            }
            return if (serviceApiConfig.isNotEmpty()) serviceApiConfig[serviceApiIndex] else null
        }

    override fun getServiceApi(): T?  = serviceApiInfo?.serviceApi

    override fun getHost(): String? = serviceApiInfo?.host

    override fun addHost(host: String, vararg tokenInterceptor: Interceptor) {
        // A duplicate host is ignored, keeping the interceptors from its first registration.
        val isExist = serviceApiConfig.any { it.host == host }
        if (!isExist) {
            val interceptor = Interceptor {
                val reponse = it.proceed(it.request())
                if (reponse.isSuccessful) {
                    // The index is looked up by host at response time, so a successful host stays
                    // current for later calls.
                    serviceApiIndex = serviceApiConfig.indexOfFirst { it.host == host }
                    Logger.info(TAG, "last success apiClass:${apiClass.simpleName}, url:${it.request().url}")
                }
                reponse
            }
            serviceApiConfig.add(ServiceApiInfo(host, *tokenInterceptor, interceptor, apiClass = apiClass))
        }
    }

    /**
     * Leaves requestTime and retry times untouched, and leaves the index unchanged when the host
     * is not registered.
     */
    override fun switchByHost(host: String): T? {
        for ((index, item) in serviceApiConfig.withIndex()) {
            if (item.host == host) {
                Logger.info(TAG, "switchByHost:$host")
                serviceApiIndex = index
                return item.serviceApi
            }
        }
        return null
    }

    /**
     * 按域名顺序切换地址，
     * 切换失败的域名在自定义延后时间后才可切换
     * 本地配置的第一个地址优先级最高（地址顺序依次降低）
     */
    override fun switchNextDomain(): ServiceApiInfo<T>? {
        // Tries every entry once, starting after the current one and ending with it; with size 3
        // and index 1 the order is 2, 0, 1. An empty list skips the loop and returns null.
        for (index in 1..serviceApiConfig.size) {
            val nextIndex = (serviceApiIndex + index) % serviceApiConfig.size
            val serviceApiInfo = serviceApiConfig[nextIndex]
            val retryTime = serviceApiInfo.lastRetryTime + TimeUnit.SECONDS.toMillis(RETRY_INTERVAL)
            val now = SystemClock.elapsedRealtime()
            if (now > retryTime) {
                serviceApiIndex = nextIndex
                // Only the first switch away from host 0 starts the reset clock; later switches
                // between backup hosts keep the original stamp.
                if (nextIndex > 0 && null == requestTime) {
                    requestTime = SystemClock.elapsedRealtime()
                }
                Logger.info(TAG, "switchToNextServiceApi host:${serviceApiInfo.host}, " +
                        "apiClass:${apiClass.simpleName}, serviceApiIndex:$serviceApiIndex, count:${serviceApiConfig.size}")
                // 更新最后一次域名切换时间
                serviceApiInfo.lastRetryTime = now
                return serviceApiInfo
            } else {
                Logger.warn(TAG, "switchToNextServiceApi ignore host:${serviceApiInfo.host} until ${(retryTime - now) / 1000}s, apiClass:${apiClass.simpleName}")
            }
        }
        Logger.warn(TAG, "cannot switch to next serviceApi apiClass:${apiClass.simpleName} return null")
        return null
    }

    /**
     * Clears every back-off and the reset clock but keeps the current index.
     */
    override fun resetLastRetry() {
        requestTime = null
        serviceApiConfig.forEach {
            it.lastRetryTime = 0L
        }
    }
}
