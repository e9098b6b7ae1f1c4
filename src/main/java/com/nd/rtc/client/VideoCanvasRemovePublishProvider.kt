/*
 * Each call creates a separate subject, and subscribers only get canvases emitted after they
 * subscribe.
 */
package com.nd.rtc.client

import io.reactivex.subjects.PublishSubject

object VideoCanvasRemovePublishProvider : () -> PublishSubject<VideoCanvas> {
    override fun invoke(): PublishSubject<VideoCanvas> {
        return PublishSubject.create()
    }
}
