/*
 * Uploads exception batches synchronously through Retrofit and OkHttp. report reads the app
 * version once. reportCall then builds the Retrofit API, or rebuilds it whenever the configured
 * host differs from the cached one. It wraps the records in a request entity with the user id and
 * app version and posts them to the gzip endpoint with the app id header. The OkHttp client runs
 * on the supplied executor, logs DNS results and full bodies, and compresses request bodies
 * through GzipRequestInterceptor.
 */
package com.nd.exception.network.defImpl

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import com.nd.exception.ExceptionModule
import com.nd.exception.config.IReportConfig
import com.nd.exception.entity.ExceptionEntity
import com.nd.exception.entity.ExceptionsRequestEntity
import com.nd.exception.network.IReportApi

import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

import okhttp3.Dispatcher
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * 异常上报实现
 *
 */

internal class DefReportApiImpl(
        private val config: IReportConfig,
        private val executorService: ExecutorService
) : IReportApi {
    /**
     * Host the current reportApi was built for, compared with config.serverHost on every
     * reportCall to detect a change.
     */
    private lateinit var serverHost: String
    private lateinit var reportApi: ExceptionReportApi
    /**
     * Filled from the package manager on the first report call and reused afterwards.
     */
    private lateinit var appVersion: String

    companion object {
        /**
         * Timeouts in seconds, applied to connect, write and read.
         */
        private const val CONNECTION_TIME_OUT = 10

        private const val READ_TIME_OUT = 10

        private const val WRITE_TIME_OUT = 10
    }

    private fun reportCall(exceptions: List<ExceptionEntity>): Call<Void> {
        // Rebuild the API client on first use or when the configured host has changed
        if (!this::reportApi.isInitialized || config.serverHost != serverHost) {
            serverHost = config.serverHost
            reportApi = Retrofit.Builder()
                    .client(createOkHttpClient())
                    .baseUrl(config.serverHost)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JacksonConverterFactory.create(ExceptionModule.mapperInstance))
                    .build().create(ExceptionReportApi::class.java)
        }
        // Each call builds a fresh request entity carrying the cached version, the user id from
        // config and the given records.
        val mExceptionsRequestEntity = ExceptionsRequestEntity()
        mExceptionsRequestEntity.apply {
                    app_version = appVersion
                    uid = config.userId
                    logs = exceptions
                }
        // config.appId travels in the sdp-app-id header through the contentRange parameter; the
        // returned Call is not yet executed.
        return reportApi.reportGzip(contentRange = config.appId, requestEntity = mExceptionsRequestEntity)
    }

    private fun createOkHttpClient(): OkHttpClient {
        // A new client, with a Dispatcher over the shared executor, is created only when reportApi
        // is rebuilt.
        return OkHttpClient.Builder()
                .dispatcher(Dispatcher(executorService))
                .connectTimeout(CONNECTION_TIME_OUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME_OUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIME_OUT.toLong(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(object : Dns { override fun lookup(it: String): List<InetAddress> {
                    // Resolves every address for the host and logs each one; a failure is logged
                    // and then rethrown, so OkHttp receives the original exception.
                    try {
                        if (it == null) throw UnknownHostException("hostname == null")
                        return listOf(*InetAddress.getAllByName(it)).also { list ->
                            list.forEach { iNetAddress ->
                                Log.i("ExceptionReport", "lookup $iNetAddress")
                            }
                        }
                    } catch (e: Exception) {
                        Log.i("ExceptionReport", "lookup failed ${e.message}", e)
                        throw e
                    }
                } })
                .addInterceptor(GzipRequestInterceptor())
                .addInterceptor(HttpLoggingInterceptor { message ->
                    Log.d("ExceptionReport", message)
                }.apply {
                    // Logs headers and full bodies. Because this interceptor is added after the
                    // gzip one, it sees the already compressed request.
                    level = HttpLoggingInterceptor.Level.BODY
                })
                .build()
    }

    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    override fun report(appCtx: Context, exceptions: List<ExceptionEntity>): Boolean {
        if (!this::appVersion.isInitialized) {
            // getPackageInfo throws NameNotFoundException if the package cannot be found, and that
            // propagates to the caller.
            appVersion = appCtx.packageManager.getPackageInfo(appCtx.packageName, 0).versionName
        }

        // execute blocks the calling thread. A non-2xx status yields false rather than an
        // exception, while network failures throw IOException.
        val response = reportCall(exceptions).execute()
        return response.isSuccessful
    }
}
