/*
 * Returns a new, empty CopyOnWriteArraySet of strings each time it is invoked.
 */
package com.nd.rtc.client

import java.util.concurrent.CopyOnWriteArraySet

internal object SubscribingSetInitializer : () -> CopyOnWriteArraySet<String> {
    override fun invoke(): CopyOnWriteArraySet<String> {
        return CopyOnWriteArraySet()
    }

}
