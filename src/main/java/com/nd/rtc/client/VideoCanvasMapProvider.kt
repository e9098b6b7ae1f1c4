/*
 * Each call builds a new observable canvas map, watched by an observer that sends removed canvases
 * to this provider's client.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.ObservableHashMap

class VideoCanvasMapProvider(val client: NdConferenceClient) : () -> ObservableHashMap<String, MutableList<VideoCanvas>> {
    override fun invoke(): ObservableHashMap<String, MutableList<VideoCanvas>> {
        return ObservableHashMap(VideoCanvasMapObserver(this))
    }
}
