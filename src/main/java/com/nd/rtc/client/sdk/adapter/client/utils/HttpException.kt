package com.nd.rtc.client.sdk.adapter.client.utils

import java.io.IOException
import retrofit2.Response

/**
 * An HTTP failure raised inside an OkHttp interceptor (which may throw only an IOException), with
 * the response it stands for.
 */
class HttpException(private val response: Response<*>) :
    IOException("HTTP ${response.code()} ${response.message()}") {

    fun code(): Int = response.code()

    fun response(): Response<*> = response
}
