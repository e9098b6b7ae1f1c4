/*
 * Supplies a fixed log message, lazily, saying the application is invisible.
 */
package com.velsavan.android.watcher.visible

internal object AppInvisibleMessage : Function0<String> {
    override fun invoke(): String {
        return  "Application is invisible."
    }
}
