/*
 * Provides OkHttp builders that start from one shared base client with fixed timeouts, so callers
 * can add their own settings on top.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

object OkHttpClientFactory {

    private const val READ_TIMEOUT = 30L
    private const val WRITE_TIMEOUT = 60L
    private const val CONNECT_TIMEOUT = 30L

    /**
     * Built once on first use. Builders copied from it share its connection pool and dispatcher,
     * along with the read, write and connect timeouts in seconds.
     */
    private val clientSeed: OkHttpClient by lazy {
        OkHttpClient().newBuilder().apply {
            readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
        }.build()

    }

    /**
     * 以基础 [OkHttpClient] 为基础新建一个 [OkHttpClient.Builder].
     */
    @JvmStatic
    fun newBuilder(): OkHttpClient.Builder {
        return clientSeed.newBuilder()
    }
}
