/*
 * Finds the largest texture size the GPU supports by briefly creating an offscreen OpenGL ES 2
 * context and querying it. The lazy property runs the probe once, on first read, and caches the
 * result. The steps run in a fixed order: display setup, config choice, surface and context
 * creation, the query, then teardown. The fixed 4096 is returned instead when the platform is
 * below API 17 or no matching config is found.
 */
package com.nd.rtc.client.utils

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.os.Build

import com.nd.rtc.logger.Logger

/**
 * 获取EGL和OpenGl特有的函数
 */
internal object EglUtils {

    /**
     * 获取显卡最大支持的纹理尺寸
     */
    @JvmStatic
    val maxTextureEgl14: Int by lazy {
        // EGL14 needs API 17, so older devices get 4096 without probing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            4096
        } else {
            val eglGetDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val apiVersion = IntArray(2)
            EGL14.eglInitialize(eglGetDisplay, apiVersion, 0, apiVersion, 1)
            val configAttributes = intArrayOf(
                EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                EGL14.EGL_LEVEL, 0,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE
            )
            // Only one config is requested; configsCount reports how many were found, 0 or 1.
            val configs = arrayOfNulls<EGLConfig>(1)
            val configsCount = IntArray(1)
            EGL14.eglChooseConfig(
                eglGetDisplay, configAttributes, 0, configs, 0, 1, configsCount, 0
            )
            if (configsCount[0] == 0) {
                4096
            } else {
                val start = System.currentTimeMillis()
                val config = configs[0]
                val surface = EGL14.eglCreatePbufferSurface(
                    eglGetDisplay,
                    config,
                    intArrayOf(EGL14.EGL_WIDTH, 64, EGL14.EGL_HEIGHT, 64, EGL14.EGL_NONE),
                    0
                )
                val context = EGL14.eglCreateContext(
                    eglGetDisplay,
                    config,
                    EGL14.EGL_NO_CONTEXT,
                    intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE)
                    , 0
                )
                // glGetIntegerv needs a current context; the 64x64 pbuffer exists only so this
                // context can be made current.
                EGL14.eglMakeCurrent(eglGetDisplay, surface, surface, context)
                // The array starts at 0, so the result is 0 if the query writes nothing.
                val maxSize = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0)
                // Unbinding comes before destroying the surface and context, so neither is still
                // current when released.
                EGL14.eglMakeCurrent(
                    eglGetDisplay,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT
                )
                EGL14.eglDestroySurface(eglGetDisplay, surface)
                EGL14.eglDestroyContext(eglGetDisplay, context)
                EGL14.eglTerminate(eglGetDisplay)
                Logger.info("EglUtils", "getMaxTextureEgl14 cost ${System.currentTimeMillis() - start}")
                maxSize[0]
            }
        }
    }

}
