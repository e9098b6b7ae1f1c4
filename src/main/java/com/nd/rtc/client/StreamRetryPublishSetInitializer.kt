/*
 * A singleton function object whose every call returns a new, empty CopyOnWriteArraySet of
 * strings.
 */
package com.nd.rtc.client

import java.util.concurrent.CopyOnWriteArraySet

internal object StreamRetryPublishSetInitializer : () -> CopyOnWriteArraySet<String> {
    override fun invoke(): CopyOnWriteArraySet<String> {
        return CopyOnWriteArraySet()
    }
}
