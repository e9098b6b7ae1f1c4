/*
 * When a key is removed from the canvas map, pushes each canvas from its list onto the client's
 * removal stream.
 */
package com.nd.rtc.client

import com.nd.rtc.client.utils.ObservableHashMap

class VideoCanvasMapObserver(private val owner: VideoCanvasMapProvider) :
    ObservableHashMap.IDataObserver<String, MutableList<VideoCanvas>> {
    override fun onRemove(key: String, value: MutableList<VideoCanvas>) {
        // An empty list emits nothing.
        for (canvas in value) {
            owner.client.videoCanvasRemovePublish.onNext(canvas)
        }
    }
}
