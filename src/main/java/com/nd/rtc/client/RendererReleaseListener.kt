/*
 * On a renderer error, releases the context's TextureViewRenderer on the main thread and
 * reinitializes it through the client with the same renderer, user, device and screencast values.
 */
package com.nd.rtc.client

import io.reactivex.android.schedulers.AndroidSchedulers

class RendererReleaseListener(private val context: InitRendererContext) : TextureViewRenderer.OnEglRendererListener {

    override fun onError(error: Throwable?) {
        AndroidSchedulers.mainThread().scheduleDirect {
            with(context) {
                (renderer as TextureViewRenderer).release()
                client.initRenderer(renderer, userId, deviceId, screencast)
            }
        }
    }
}
