/*
 * Builds Retrofit services for any API interface and declares what a per-interface manager offers
 * over its hosts. createServiceApi keeps one OkHttpClient per host string in a shared map, so
 * every interface aimed at the same host shares that client, its timeouts and interceptors. A new
 * Retrofit instance is built on each call. ServiceApiInfo ties a host, its interceptors and an
 * interface together and creates the service only when it is first read.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.logger.Logger
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * function:对接口管理的封装
 *
 */

interface IServiceApiManager<T> {

    companion object {

        /**
         * Shared by all API interfaces and keyed by the exact host string, so hosts differing only
         * by a trailing slash get separate clients.
         */
        private val okHttpClientMaps by lazy {
            ConcurrentHashMap<String, OkHttpClient>()
        }

        const val TAG = "IServiceApiManager"

        /**
         * Locks on the companion so two threads asking for the same new host cannot both build and
         * store a client. When a client already exists for host, tokenInterceptor and logLevel are
         * not used.
         */
        @Synchronized fun <T> createServiceApi(
            host: String,
            tokenInterceptor: Array<out Interceptor>,
            apiClass: Class<T>,
            logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC
        ): T {

            var okHttpClient = okHttpClientMaps[host]
            if (okHttpClient == null) {
                val httpLoggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                    override fun log(message: String) {
                        Logger.debug(TAG, message)
                    }
                }).apply {
                    this.level = logLevel
                }

                val builder = OkHttpClient.Builder()
                    .dispatcher(ServiceManager.dispatcher)
                    .connectionPool(ServiceManager.createConnectionPool(host))
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .dns(object : Dns {

                        // Resolves every address for the name and logs each with the API class; a
                        // failure is logged and rethrown so OkHttp still sees the error.
                        override fun lookup(hostname: String): List<InetAddress> {
                            return try {
                                if (hostname == null) throw UnknownHostException("hostname == null")
                                listOf(*InetAddress.getAllByName(hostname)).also { ips ->
                                    for (ip in ips) {
                                        Logger.info(TAG, "$hostname lookup $ip, apiClass:${apiClass.simpleName}")
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.info(TAG, "lookup failed ${e.message}, apiClass:${apiClass.simpleName}", e)
                                throw e
                            }
                        }
                    })

                // Added in the given order, ahead of the logging interceptor, so the log shows
                // headers they add.
                for (interceptor in tokenInterceptor) {
                    builder.addInterceptor(interceptor)
                }

                //日志拦截器放在初始拦截器之后
                builder.addInterceptor(httpLoggingInterceptor)

                okHttpClient = builder.build()
                okHttpClientMaps[host] = okHttpClient
            }

            // Retrofit rejects a host that is not an http or https URL or whose path does not end
            // with a slash.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(host)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(ObjectMapperUtils.getMapperInstance()))
                .build().create(apiClass)
        }
    }

    fun addHost(host: String, vararg tokenInterceptor: Interceptor)

    fun getServiceApi(): T?

    fun switchByHost(host: String): T?

    fun getHost(): String?

    fun switchNextDomain(): ServiceApiInfo<T>?

    fun resetLastRetry()

    /**
     * apiClass follows a vararg, so Kotlin callers must pass it by name.
     */
    class ServiceApiInfo<T>(
        val host: String,
        vararg tokenInterceptor: Interceptor,
        val apiClass: Class<T>
    ) {

        var lastRetryTime: Long = 0

        // Built on first read, so a ServiceApiInfo can exist before any client is needed.
        val serviceApi: T by lazy {
            createServiceApi(host, tokenInterceptor, apiClass)
        }
    }
}
