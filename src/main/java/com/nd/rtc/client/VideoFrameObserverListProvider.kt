/*
 * Each call returns a new copy-on-write set, which drops duplicate observers and lets iteration
 * run while observers are added or removed.
 */
package com.nd.rtc.client

import java.util.concurrent.CopyOnWriteArraySet

object VideoFrameObserverListProvider : () -> CopyOnWriteArraySet<IVideoFrameObserver> {
    override fun invoke(): CopyOnWriteArraySet<IVideoFrameObserver> {
        return CopyOnWriteArraySet<IVideoFrameObserver>()
    }
}
