package com.nd.rtc.client

import com.nd.rtc.logger.Logger
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.webrtc.VideoEncoder

/**
 * Wraps an encoder so that each call reaches it through [proxyInstance] and a failing call is
 * logged before it is thrown on.
 */
class VideoEncoderProxy(private val encoder: VideoEncoder) : InvocationHandler {

    val proxyInstance: VideoEncoder =
        Proxy.newProxyInstance(VideoEncoder::class.java.classLoader, arrayOf(VideoEncoder::class.java), this) as VideoEncoder

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        try {
            return method.invoke(encoder, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            Logger.error("VideoEncoderProxy", "${method.name} failed: ${e.targetException.message}", e.targetException)
            throw e.targetException
        }
    }
}
