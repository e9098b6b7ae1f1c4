/*
 * Creates a new, empty CopyOnWriteArraySet of String on each invocation.
 */
package com.nd.rtc.client

import java.util.concurrent.CopyOnWriteArraySet

object RetrySubscribeSetInitializer : () -> CopyOnWriteArraySet<String> {
    override fun invoke(): CopyOnWriteArraySet<String> {
        return CopyOnWriteArraySet()
    }
}
