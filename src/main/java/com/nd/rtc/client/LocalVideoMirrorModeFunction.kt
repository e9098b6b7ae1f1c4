/*
 * Applies one mirror setting to every canvas view that is a SurfaceViewRendererExt or
 * TextureViewRenderer. A null list does nothing, and other view types are skipped.
 */
package com.nd.rtc.client

object LocalVideoMirrorModeFunction : Function2<List<VideoCanvas>?, Boolean, Unit> {
    override fun invoke(canvases: List<VideoCanvas>?, mirror: Boolean) {
        if (canvases == null) return
        for (videoCanvas in canvases) {
            when (val renderView = videoCanvas.view) {
                is SurfaceViewRendererExt -> renderView.setMirror(mirror)
                is TextureViewRenderer -> renderView.setMirror(mirror)
            }
        }
    }
}
