/*
 * Contract for a render surface reporting a nullable aspect ratio, background colour and loading
 * callbacks.
 */
package com.nd.rtc.client

interface IRendererView {

    fun getFrameAspectRatio(): Float?

    fun setBackgroundColor(color: Int)

    fun setRenderListener(listener: IRenderListener?)

    interface IRenderListener {

        fun onLoading()

        fun onLoadingComplete()
    }
}
