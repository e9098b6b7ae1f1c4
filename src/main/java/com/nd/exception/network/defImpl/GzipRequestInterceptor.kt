/*
 * Compresses outgoing request bodies with gzip before they reach the network. intercept passes
 * through requests with no body or with an existing Content-Encoding header. For every other
 * request it sets Content-Encoding to gzip and replaces the body. gzip wraps the body in a
 * streaming compressor whose size is unknown. forceContentLength then writes that result into
 * memory, so the compressed size can be sent as a fixed content length.
 */
package com.nd.exception.network.defImpl

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

class GzipRequestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        // Skipping requests that are already encoded keeps a body from being compressed twice.
        if (originalRequest.body == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest)
        }

        val compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method,
                        forceContentLength(gzip(originalRequest.body!!)))
                .build()
        return chain.proceed(compressedRequest)
    }

    @Throws(IOException::class)
    private fun forceContentLength(requestBody: RequestBody): RequestBody {
        val buffer = Buffer()
        requestBody.writeTo(buffer)
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return requestBody.contentType()
            }

            override fun contentLength(): Long {
                return buffer.size
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                // snapshot copies the bytes without consuming the buffer, so writeTo can run more
                // than once, for example on a retry.
                sink.write(buffer.snapshot())
            }
        }
    }

    private fun gzip(body: RequestBody): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return body.contentType()
            }

            override fun contentLength(): Long {
                // forceContentLength resolves this unknown length by compressing into a buffer
                // first.
                return -1L // 无法提前知道压缩后的数据大小
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                val gzipSink = GzipSink(sink).buffer()
                body.writeTo(gzipSink)
                // Closing writes the remaining compressed data and the gzip trailer.
                gzipSink.close()
            }
        }
    }
}
