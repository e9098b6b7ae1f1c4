/*
 * Predicate that matches a VideoCanvas whose view equals the given renderer.
 */
package com.nd.rtc.client

import io.reactivex.functions.Predicate

class CanvasRemovalPredicate(private val rendererView: TextureViewRenderer) : Predicate<VideoCanvas> {
    override fun test(t: VideoCanvas): Boolean {
        return t.view == rendererView
    }
}
