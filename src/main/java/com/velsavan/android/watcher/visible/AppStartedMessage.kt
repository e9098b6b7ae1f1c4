/*
 * Supplies a fixed log message, lazily, saying the application is visible.
 */
package com.velsavan.android.watcher.visible

internal object AppStartedMessage : () -> String {
    override fun invoke(): String {
        return  "Application is visible."
    }
}
