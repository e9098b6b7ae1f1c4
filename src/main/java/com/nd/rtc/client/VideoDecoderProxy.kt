package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.webrtc.VideoDecoder

/**
 * Wraps an decoder so that each call reaches it through [proxyInstance] and a failing call is
 * logged before it is thrown on.
 */
class VideoDecoderProxy(private val decoder: VideoDecoder) : InvocationHandler {

    val proxyInstance: VideoDecoder =
        Proxy.newProxyInstance(VideoDecoder::class.java.classLoader, arrayOf(VideoDecoder::class.java), this) as VideoDecoder

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        try {
            return method.invoke(decoder, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            Logger.error("VideoDecoderProxy", "${method.name} failed: ${e.targetException.message}", e.targetException)
            throw e.targetException
        }
    }
}
