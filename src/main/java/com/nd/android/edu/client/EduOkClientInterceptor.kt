/*
 * OkHttp interceptor that rebuilds every outgoing request through OkHttpRequestAdapter before
 * passing it down the chain, kept as a lazily created process-wide singleton.
 */
package com.nd.android.edu.client

import android.content.Context
import com.nd.android.edu.client.request.OkHttpRequestAdapter
import com.nd.android.edu.client.request.RequestAdapter
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class EduOkClientInterceptor private constructor(ctx: Context) : Interceptor {

    /**
     * Keeping the application context instead of the caller's stops the singleton from holding an
     * Activity alive.
     */
    private val ctx: Context = ctx.applicationContext

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (chain == null)
            throw IllegalArgumentException("Chain is empty")
        var adapterRequest: RequestAdapter = OkHttpRequestAdapter(chain.request())
        val eduClientRequest = adapterRequest.rebuild(ctx)

        // The rebuilt object is cast to an OkHttp Request; proceed sends it through the rest of
        // the chain.
        val response = chain.proceed(eduClientRequest as Request)
        return response
    }

    companion object {
        private var instance: EduOkClientInterceptor? = null

        @JvmStatic
        fun getInstance(ctx: Context): EduOkClientInterceptor {
            // Double-checked creation: only the first caller's context is used, and contexts
            // passed later are ignored.
            if (instance == null) {
                synchronized(EduOkClientInterceptor::class) {
                    if (instance == null) {
                        instance = EduOkClientInterceptor(ctx)
                    }
                }
            }
            return instance!!
        }
    }
}
