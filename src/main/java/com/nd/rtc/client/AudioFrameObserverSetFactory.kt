/*
 * Returns a new empty copy-on-write set of audio frame observers on each invocation, so iteration
 * tolerates concurrent changes.
 */
package com.nd.rtc.client

import java.util.concurrent.CopyOnWriteArraySet

object AudioFrameObserverSetFactory : () -> CopyOnWriteArraySet<IAudioFrameObserver> {

    override fun invoke(): CopyOnWriteArraySet<IAudioFrameObserver> = CopyOnWriteArraySet<IAudioFrameObserver>()
}
