/*
 * Routes OkHttp calls through a retrofit client, since baseClient installs this object as its only
 * interceptor. Each request is converted into a retrofit.client.Request and run by
 * EduClientCompat.execute, and the result is converted back into an okhttp3 Response. Intercept
 * never calls chain.proceed, so the response always comes from EduClientCompat. Before each call,
 * the User-Agent is set up and UcClientNetInterceptor is registered with SecurityDelegate.
 */
package com.nd.sdp.android.uc.client

import android.content.Context

import com.nd.android.edu.client.EduProductUtils
import com.nd.smartcan.core.security.SecurityDelegate
import com.nd.smartcan.frame.util.AppContextUtils

import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer
import okio.BufferedSource

import retrofit.client.Header
import retrofit.mime.TypedInput
import retrofit.mime.TypedOutput

/**
 * MAF Dao Okhttp 拦截器
 */
internal object MafDaoInterceptor : Interceptor {

    /**
     * The client uses a 15 second connect timeout and a 20 second read timeout, and every call
     * made through it reaches intercept.
     */
    val baseClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .addInterceptor(this)
            .build()

    override fun intercept(chain: Interceptor.Chain): Response {
        // This runs on every intercepted request, so the User-Agent setup repeats each time, while
        // the registration stops after the first time.
        setupNetworkInterceptor()
        val req = chain.request()
        val response = EduClientCompat.execute(req.toRetrofit())
        val res = response.toOk3(req)
        return res
    }

    /**
     * 此方法在主动向服务器发请求之前，设置 User-Agent 并将内部拦截器注册进sdk
     */
    fun setupNetworkInterceptor() {

        val context: Context = AppContextUtils.getContext()
        EduProductUtils.setupUserAgent(context)

        registerE101NetInterceptor()
    }

    /**
     * 该方法将内部拦截器注册进sdk（已注册时不重复注册）
     */
    private fun registerE101NetInterceptor() {
        // The list is checked first so that the same UcClientNetInterceptor instance is not added
        // twice; a null list goes straight to registration.
        if (SecurityDelegate.getInstance().networkCrInterceptor != null && SecurityDelegate.getInstance()
                .networkCrInterceptor.contains(UcClientNetInterceptor.getInstance())) {
            return
        }
        SecurityDelegate.getInstance().registerNetworkCrInterceptor(UcClientNetInterceptor.getInstance())
    }



    private fun retrofit.client.Response.toOk3(req: Request): Response {
        val response = this
        // The protocol is always set to HTTP/1.1, whatever the server actually used.
        val builder = okhttp3.Response.Builder().code(response.getStatus()).protocol(Protocol.HTTP_1_1)

        val headersBuilder = okhttp3.Headers.Builder()
        for (header in response.getHeaders()) {
            headersBuilder.add(header.name, header.value)
        }

        return builder.headers(headersBuilder.build())
                .body(createResponseBody(response.getHeaders(), response.getBody()))
                .message(response.getReason()).request(req)
                .build()
    }

    private fun Request.toRetrofit() : retrofit.client.Request {
        val req = this
        val method = req.method
        val url = req.url.toString()

        val headers = ArrayList<Header>()
        // Each value becomes its own Header, so a header name that carries two values yields two
        // entries.
        for ((key, value) in req.headers.toMultimap()) {
            for (s in value) {
                headers.add(Header(key, s))
            }
        }

        return retrofit.client.Request(method, url, headers, createRequestBody(req.body))
    }

    private fun createRequestBody(body: RequestBody?): TypedOutput? {
        if (body == null) {
            return null
        }

        return object : TypedOutput {
            val buf = Buffer()

            override fun mimeType(): String? {
                val type = body.contentType()
                return type?.toString()
            }

            @Throws(IOException::class)
            override fun writeTo(out: OutputStream) {
                // The body is serialized into this object's buffer, and writing the buffer out to
                // the stream drains it.
                body.writeTo(buf)
                buf.writeTo(out)
            }

            /**
             * OkHttp reports -1 here when the body's size is unknown.
             */
            override fun length(): Long {
                return body.contentLength()
            }

            override fun fileName(): String? {
                return null
            }
        }

    }

    private fun createResponseBody(headers: List<Header>?, body: TypedInput?): ResponseBody? {
        if (body == null)
            return null

        return object : ResponseBody() {
            override fun contentLength(): Long {
                return body.length()
            }

            override fun contentType(): MediaType? {
                // The type falls back in order: the body's mime type, then the first header named
                // exactly Content-Type, then JSON with utf-8. For example, an empty mime type with
                // no such header gives application/json;charset=utf-8.
                var type = body.mimeType()
                if (type == "" || type == null) {
                    headers?.let {
                        for (header in headers) {
                            if (header.name == "Content-Type") {
                                type = header.value
                                break
                            }
                        }
                    }

                    if (type == null || type == "") {
                        type = "application/json;charset=utf-8"
                    }
                }

                // A string that does not parse as a media type yields null.
                return type?.toMediaTypeOrNull()
            }

            override fun source(): BufferedSource {
                // Every call reads the whole input stream into a new in-memory buffer before
                // anything is returned.
                val okBuffer = Buffer()
                okBuffer.readFrom(body.`in`())
                return okBuffer
            }
        }
    }

}
